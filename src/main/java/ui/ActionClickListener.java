/*
 * Click listener shared by the note screen's actions, which picks its action by actionId. It can
 * open or close settings, browse cloud snapshots, toggle search, save to the cloud, reload the
 * stored note, show help, share note.txt, open the store, or open a color picker with the current
 * color preselected. Most actions first dismiss the menu.
 */
package ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;
import com.blogspot.fentaro.widget.note.free.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import cloud.ColorWheelView;
import cloud.RunnableAction;
import cloud.SnapshotHandler;

import java.io.File;
import java.util.List;

import storage.NoteStorage;

public final class ActionClickListener
		implements View.OnClickListener {

	public final int actionId;

	public final TakeNoteActivity activity;

	public ActionClickListener(final TakeNoteActivity activity,
	                           final int actionId) {
		this.actionId = actionId;
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch (actionId) {
			case 6:
				TakeNoteActivity.dismissMenu(activity);
				activity.showSettings(true);
				break;

			// Hides settings without dismissing the menu.
			case 0:
				activity.showSettings(false);
				break;

			case 1:
				// Opens a picker titled saved_games with no add button (false), deletion allowed
				// (true) and at most 99 snapshots. SnapshotHandler.onSuccess launches the intent
				// that comes back.
				TakeNoteActivity.dismissMenu(activity);
				// get the Snapshots Client and open the browsing UI
				Games.getSnapshotsClient(activity,
						GoogleSignIn.getLastSignedInAccount(activity))
						.getSelectSnapshotIntent(activity.getString(R.string.saved_games), false,
								true, 99)
						.addOnSuccessListener(new SnapshotHandler(activity));
				break;

			case 3:
				TakeNoteActivity.dismissMenu(activity);
				// The search controls are looked up and wired only on the first use; later presses
				// only toggle visibility.
				if (activity.searchField == null) {
					// init controls
					activity.searchField = activity.findViewById(R.id.search);
					activity.searchField
							.setOnEditorActionListener(new SearchEditorListener(this));
					// Base 14 plus 2 per font-size step: font size 3 gives 14 + 6 = 20.
					float fontSize = 14F + (2 * activity.fontSize);
					activity.searchField.setTextSize(fontSize);
					// find "next" button and set proper listener
					activity.nextButton = activity.findViewById(R.id.next);
					// ClickDispatcher mode 0 runs find-next on this listener's activity.
					activity.nextButton.setOnClickListener(new ClickDispatcher(this, 0));
				}
				// Shows the search field if hidden, hides it otherwise.
				boolean show = activity.searchField.getVisibility() != View.VISIBLE;
				activity.showSearch(show);
				break;

			case 2:
				TakeNoteActivity.dismissMenu(activity);
				activity.saveNote();
				break;

			case 7:
				TakeNoteActivity.dismissMenu(activity);
				if (!activity.isFinishing()) {
					// Storage access is checked before loading, and the loaded note replaces both
					// the editor text and the preview.
					NoteStorage.ensureAccess(activity);
					String result = activity.loadNote();
					activity.noteEdit.setText(result);
					activity.preview.setText(result);
				}
				break;

			case 4:
				TakeNoteActivity.dismissMenu(activity);
				if (!activity.isFinishing()) {
					AlertDialog.Builder alertHelp = new AlertDialog.Builder(activity);
					String helpHtml = activity.getString(R.string.help_html);
					// API 24 and later need the flag form of fromHtml; older versions only have
					// the one-argument form.
					alertHelp.setMessage(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
							? Html.fromHtml(helpHtml, Html.FROM_HTML_MODE_LEGACY)
							: Html.fromHtml(helpHtml));
					alertHelp.setNegativeButton(R.string.close, null);
					AlertDialog showHelp = alertHelp.create();
					showHelp.setCanceledOnTouchOutside(true);
					showHelp.show();
				}
				break;

			case 5:
				TakeNoteActivity.dismissMenu(activity);
				// Sharing happens only when note.txt exists in the storage directory; otherwise
				// the click does nothing more.
				final File file = new File(NoteStorage.directory, "note.txt").exists() ?
						new File(NoteStorage.directory, "note.txt") : null;
				if (file != null) {
					// The authority is the package name plus .file, and it must match a
					// FileProvider authority or getUriForFile throws.
					final Uri contentUri = FileProvider.getUriForFile(activity,
							activity.getApplicationContext().getPackageName()
									+ ".file", file);
					if (contentUri != null) {
						Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
						final List<ResolveInfo> infos = activity.getPackageManager()
								.queryIntentActivities(shareIntent,
										PackageManager.MATCH_DEFAULT_ONLY);
						// The chooser target isn't known in advance, so every app that can handle
						// the intent is granted read access to the URI.
						for (final ResolveInfo info : infos) {
							activity.grantUriPermission(info.activityInfo.packageName,
									contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
						}
						activity.startActivity(
								Intent.createChooser(shareIntent,
										activity.getString(R.string.share_with)));
					}
				}
				break;

			case 8:
				TakeNoteActivity.dismissMenu(activity);
				// RunnableAction mode 0, which opens the web store page, is passed along with the
				// market link.
				activity.openUrl("market://search?q=pub:Example%20Developer",
						new RunnableAction(activity, 0));
				break;

			// Opens the text color picker with the wheel set to the current text color.
			case 9:
				if (!activity.isFinishing()) {
					if (activity.textColorPicker != null) {
						ColorWheelView wheel = activity.textColorPicker.colorWheel;
						if (wheel != null) {
							wheel.setColor(activity.textColor);
						}
						activity.textColorPicker.show();
					}
				}
				break;

			// Any other id, including an unknown one, opens the background color picker.
			default:
				if (!activity.isFinishing()) {
					if (activity.bgColorPicker != null) {
						ColorWheelView wheel = activity.bgColorPicker.colorWheel;
						if (wheel != null) {
							wheel.setColor(activity.bgColor);
						}
						activity.bgColorPicker.show();
					}
				}
				break;
		}
	}
}

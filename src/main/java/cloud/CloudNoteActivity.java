/*
 * Saves the current note to a Play Games saved-game snapshot and loads one picked in the snapshot
 * browser. saveNote packs the note text and display settings into JSON and draws the preview view
 * into a cover bitmap. It then picks a random snapshot name and opens that snapshot through
 * openSnapshot, which passes it to a SnapshotSaver. onActivityResult takes the metadata returned
 * by the picker, makes its name current and opens it with a SnapshotHandler that reads it back.
 * openSnapshot always opens whatever snapshotName holds, so the name must be set before the call;
 * the code also assumes the concrete activity is a TakeNoteActivity.
 */
package cloud;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.math.BigInteger;
import java.util.Random;

import org.json.JSONObject;

public abstract class CloudNoteActivity
		extends BaseSignInActivity {

	/**
	 * Name of the snapshot the next openSnapshot call opens. saveNote and onActivityResult set it
	 * before opening; the initial value is used only if openSnapshot runs before either of them.
	 */
	public String snapshotName = "snapshotTemp";

	// Shows the progress dialog until the cloud call completes, and with no account signed in
	// starts the sign-in as the menu's sign-in button does.
	public final void ensureSignedIn() {
		// The dialog is created on first use and reused afterwards; the completion SnapshotHandler
		// dismisses it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.show();
		if (GoogleSignIn.getLastSignedInAccount(this) == null) {
			// Sign-in runs in a separate activity, so this returns before the account is
			// available.
			new SignInClickListener(this, 0).onClick(null);
		}
	}

	/**
	 * Opens snapshotName, creating it if missing (true), with resolution policy value 3.
	 * SnapshotResultMapper hands the opened snapshot to callback, and the last SnapshotHandler
	 * dismisses the progress dialog once the chain completes, whether it succeeded or failed.
	 */
	public final void openSnapshot(SnapshotCallback callback) {
		ensureSignedIn();
		Games.getSnapshotsClient(
				this,
				GoogleSignIn.getLastSignedInAccount(this))
				.open(snapshotName, true, 3)
				.addOnFailureListener(new SnapshotHandler(this))
				.continueWith(new SnapshotResultMapper(callback))
				.addOnCompleteListener(new SnapshotHandler(this));
	}

	public final void saveNote() {
		ensureSignedIn();

		long timeMillis = System.currentTimeMillis();
		String text = null;

		// The display settings are reloaded from prefs into the activity fields first, so the
		// saved copy matches the stored preferences.
		if (!isFinishing() && prefs != null &&
			((TakeNoteActivity) this).noteEdit != null) {
			((TakeNoteActivity) this).bgColor = prefs.getInt("PREF_BG_COLOR", Color.BLACK);
			((TakeNoteActivity) this).textColor = prefs.getInt("PREF_TEXT_COLOR", Color.WHITE);
			((TakeNoteActivity) this).fontSize = prefs.getInt("PREF_FONT_SIZE", 0);

			text = ((TakeNoteActivity) this).noteEdit.getText().toString();

			boolean addNewLine = prefs.getBoolean("PREF_ADD_NEW_LINE", true);
			int bgColor = ((TakeNoteActivity) this).bgColor;
			int textColor = ((TakeNoteActivity) this).textColor;
			int fontSize = ((TakeNoteActivity) this).fontSize;

			// The keys t, l, bg, c and f are the ones SnapshotHandler.onSnapshot reads back. If
			// building the JSON fails, text still holds the plain note.
			try {
				final JSONObject json = new JSONObject();
				json.put("t", text);
				json.put("l", addNewLine);
				json.put("bg", bgColor);
				json.put("c", textColor);
				json.put("f", fontSize);
				text = json.toString();
			} catch (final Exception ex) {
				// keep the plain text
			}

		}

		// With no editor, no prefs or a finishing activity, text stays null and nothing is saved.
		if (text == null) {
			return;
		}

		// The plain note text becomes the snapshot's metadata description.
		String description = null;
		if (!isFinishing() && ((TakeNoteActivity) this).noteEdit != null) {
			description = ((TakeNoteActivity) this).noteEdit.getText().toString();
		}

		Bitmap bitmap = null;
		if (((TakeNoteActivity) this).preview != null) {
			((TakeNoteActivity) this).preview.setText(((TakeNoteActivity) this).noteEdit.getText());
			View v = ((TakeNoteActivity) this).preview;
			if (v != null) {
				try {
					// Uses the view's measured size. If the preview has not been measured yet,
					// createBitmap throws on a zero size, the catch leaves bitmap null and the
					// save goes ahead without a cover image.
					Bitmap rBitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
							v.getMeasuredHeight(), Bitmap.Config.RGB_565);
					if (rBitmap != null) {
						Canvas c = new Canvas(rBitmap);
						// The view is laid out at its layout-param size before drawing, so it is
						// drawn at that size into the bitmap.
						v.layout(0, 0, v.getLayoutParams().width,
								v.getLayoutParams().height);
						v.draw(c);
						bitmap = rBitmap;
					}
				} catch (final Exception ex) {
					bitmap = null;
				}
				System.gc();
			}
		}

		// A random 281-bit number written in base 13 gives each save a new name in practice.
		// Because open creates missing snapshots, each save makes a separate snapshot instead of
		// overwriting an earlier one.
		snapshotName = "note-" + new BigInteger(281, new Random()).toString(13);
		openSnapshot(new SnapshotSaver(
				((TakeNoteActivity) this),
				text,
				bitmap,
				description));
	}

	@Override
	public final void onActivityResult(final int requestCode,
	                                   final int resultCode,
	                                   final Intent data) {
		// The result is handled whatever requestCode is, as long as it carries snapshot metadata.
		if (data != null) {
			if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
				// Load a snapshot.
				final SnapshotMetadata snapshotMetadata =
						data.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
				snapshotName = snapshotMetadata.getUniqueName();
				// The handler loads the picked snapshot into the editor once it opens.
				openSnapshot(new SnapshotHandler(this));
			}
		}
		// The superclass still sees every result, including snapshot picks.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

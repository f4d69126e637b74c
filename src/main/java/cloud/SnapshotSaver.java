/*
 * SnapshotCallback that writes a note into the opened snapshot, sets the cover image and
 * description, and commits and closes the snapshot. It then hides the settings panel and shows a
 * saved toast.
 */
package cloud;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;
import com.blogspot.fentaro.widget.note.free.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

public final class SnapshotSaver
		implements SnapshotCallback {

	/**
	 * Declared as CloudNoteActivity but always built from a TakeNoteActivity, which the cast below
	 * relies on.
	 */
	public final CloudNoteActivity activity;
	public final String text;
	public final Bitmap preview;
	public final String description;

	public SnapshotSaver(final TakeNoteActivity activity,
				  final String text,
				  final Bitmap preview,
				  final String description) {
		this.activity = activity;
		this.text = text;
		this.preview = preview;
		this.description = description;
	}

	@Override
	public void onSnapshot(final Snapshot snapshot) {
		// Encodes with the default charset, which SnapshotHandler matches when decoding.
		final byte[] data = text.getBytes();
		snapshot.getSnapshotContents().writeBytes(data);
		final SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
				.setCoverImage(preview).setDescription(description).build();
		// The commit is not awaited, so the toast below is shown without waiting for the commit.
		Games.getSnapshotsClient(activity,
				GoogleSignIn.getLastSignedInAccount(activity))
				.commitAndClose(snapshot, metadataChange);
		((TakeNoteActivity)activity).showSettings(false);

		Toast.makeText(activity, R.string.saved, Toast.LENGTH_LONG).show();
	}
}

/*
 * Serves several snapshot tasks. On success it launches the picker intent it receives, on
 * completion it dismisses the progress dialog, and it ignores failures. As a SnapshotCallback it
 * loads a snapshot into the note editor: the contents are parsed as the JSON written by saveNote,
 * or taken as plain text if parsing fails. The stored display settings are applied only while
 * PREF_LOAD_SETTINGS is on.
 */
package cloud;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import org.json.JSONObject;

public final class SnapshotHandler
    implements OnSuccessListener<Object>, OnCompleteListener<Object>, OnFailureListener,
    SnapshotCallback {

  public final CloudNoteActivity owner;

  public SnapshotHandler(final CloudNoteActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete(@NonNull final Task<Object> task) {
    if (owner.progressDialog != null) {
      owner.progressDialog.dismiss();
    }
  }

  @Override
  public void onFailure(@NonNull final Exception e) {
  }

  @Override
  public void onSnapshot(final Snapshot snapshot) {
    byte[] readFully = null;
    try {
      // A read error leaves readFully null, and the snapshot is then ignored.
      readFully = snapshot.getSnapshotContents().readFully();
    } catch (final IOException ex) {
    }
    if (readFully != null && readFully.length > 0) {
      // saveNote reads the editor text before it returns, so the current note goes to a new
      // snapshot before it is replaced below.
      owner.saveNote();
      // Decodes with the platform default charset, the same one SnapshotSaver uses when encoding
      // with getBytes.
      final String content = new String(readFully);
      final TakeNoteActivity activity = (TakeNoteActivity) owner;
      String text = null;
      boolean addNewLine = true;
      int bgColor = Color.BLACK;
      int textColor = Color.WHITE;
      int fontSize = 0;
      // Whitespace-only content leaves text null, so the editor is kept, but the default settings
      // are still applied if loading settings is on.
      if (content.trim().equals("")) {
        addNewLine = true;
      } else {
        try {
          final JSONObject json = new JSONObject(content);
          // A missing key falls back to the defaults saveNote uses: black background, white text,
          // font size 0, new line on. A JSON object without t leaves text null.
          text = json.optString("t", null);
          addNewLine = json.optBoolean("l", true);
          bgColor = json.optInt("bg", Color.BLACK);
          textColor = json.optInt("c", Color.WHITE);
          fontSize = json.optInt("f", 0);
        } catch (final Exception ex) {
          // not JSON: treat the content as plain text
          text = content;
        }
      }
      // Null or empty text leaves the editor as it is.
      if (!TextUtils.isEmpty(text)) {
        activity.noteEdit.setText(text);
      }
      // The settings are applied through the activity's setters and the stored preference, so they
      // stay in effect after the load.
      if (activity.prefs.getBoolean("PREF_LOAD_SETTINGS", true)) {
        if (activity.addNewLineSwitch != null) {
          activity.addNewLineSwitch.setChecked(addNewLine);
        }
        activity.prefsEditor.putBoolean("PREF_ADD_NEW_LINE", addNewLine).apply();
        activity.setBgColor(bgColor);
        activity.setTextColor(textColor);
        activity.setFontSize(fontSize);
      }
    }
  }

  @Override
  public void onSuccess(final Object object) {
    // Expects the Intent produced by getSelectSnapshotIntent. The picked snapshot returns through
    // CloudNoteActivity.onActivityResult, with request code 9009.
    owner.startActivityForResult(((Intent) object), 9009);
  }
}

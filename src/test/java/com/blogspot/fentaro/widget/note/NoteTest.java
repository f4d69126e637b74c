/*
 * Tests the note's path through the activity. note.txt is read into the editor and preview in the
 * stored colours and size, and the note preference is used when the file is unusable. On pause the
 * note is written back and the known widgets are redrawn. Undo restores the saved note, and share
 * offers note.txt as a content URI with read-only grants. Files and preferences are set up before
 * start, since the activity reads them as it starts.
 */
package com.blogspot.fentaro.widget.note;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import com.blogspot.fentaro.widget.note.free.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

public class NoteTest extends AppTest {
    @Test
    public void opensStoredNoteInStoredColoursAndSize() throws Exception {
        writeNote("stored note");
        // Font step 2 gives 14 + 2 × 2 = 18, which is checked below.
        prefs.edit().putInt("PREF_TEXT_COLOR", 0xFF112233).putInt("PREF_BG_COLOR", 0xFFEEDDCC)
                .putInt("PREF_FONT_SIZE", 2).apply();
        start();
        // The new-line switch is on by default, so a newline is put before the stored text.
        assertEquals("\nstored note", activity.noteEdit.getText().toString());
        assertEquals("\nstored note", activity.preview.getText().toString());
        assertEquals(0xFF112233, activity.noteEdit.getCurrentTextColor());
        assertEquals(0xFFEEDDCC, ((ColorDrawable) activity.noteEdit.getBackground()).getColor());
        assertEquals(18f, activity.noteEdit.getTextSize(), 0f);
        // A pause writes the note and a resume reads it again; the text must come back without a
        // second leading newline.
        controller.pause().resume();
        assertEquals("\nstored note", activity.noteEdit.getText().toString());
    }

    @Test
    public void shortOrMissingFileFallsBackToPrefsAndNewLineSwitchIsObeyed() throws Exception {
        writeNote("ab");
        prefs.edit().putString("note", "from prefs").putBoolean("PREF_ADD_NEW_LINE", false).apply();
        // The two-character file is not used, so the note comes from prefs; with the switch off,
        // no newline is added.
        assertEquals("from prefs", start().noteEdit.getText().toString());
    }

    @Test
    public void leavingKeepsTheNoteAndRedrawsTheKnownWidgets() throws Exception {
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetProvider22.class, R.layout.widget);
        // Count 1 and IntValue_0 record the created widget as the only known one.
        prefs.edit().putInt("Count", 1).putInt("IntValue_0", id).apply();
        start().noteEdit.setText("edited");
        controller.pause();
        // Pausing writes the edit to both note.txt and the note preference, and the widget's text
        // view shows it.
        assertEquals("edited", new String(Files.readAllBytes(new File(context.getFilesDir(), "note.txt").toPath())));
        assertEquals("edited", prefs.getString("note", null));
        TextView widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById(R.id.widget_text);
        assertEquals("edited", widget.getText().toString());
    }

    @Test
    public void undoPutsTheSavedNoteBack() throws Exception {
        writeNote("saved note");
        start().noteEdit.setText("unsaved edit");
        // Undo reloads the saved file and drops the unsaved edit from both the editor and the
        // preview.
        menu(R.id.undo);
        assertEquals("saved note", activity.noteEdit.getText().toString());
        assertEquals("saved note", activity.preview.getText().toString());
    }

    /** Records the URI grants that the share menu gives each app. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Grants extends ShadowContextImpl {
        /**
         * The flags are ORed per package, so repeated grants to the same app add up instead of
         * replacing each other.
         */
        static final Map<String, Integer> given = new HashMap<>();

        @Implementation
        protected void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            given.merge(toPackage, modeFlags, (old, flags) -> old | flags);
        }
    }

    @Test
    @Config(shadows = Grants.class)
    public void shareOffersNoteFileThroughFileProviderForReadingOnly() throws Exception {
        writeNote("shared note");
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
        // The mail app takes text/plain ACTION_SEND, so the share has a target to receive a grant.
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        text.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mail, text);
        start();
        menu(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is served by the app's FileProvider authority, with note.txt under the notes
        // path; reading it returns the file's text.
        assertEquals("content://com.blogspot.fentaro.widget.note.free.file/notes/note.txt", uri.toString());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertEquals("shared note", new String(in.readAllBytes()));
        }
        // Only the mail app received a grant, and only the read flag, never write.
        assertEquals(Map.of("org.example.mail", Intent.FLAG_GRANT_READ_URI_PERMISSION), Grants.given);
    }
}

/*
 * Tests the cloud side of the menu. Signing in and out switches the status line and the cloud
 * items. Save writes a snapshot holding the note and settings as JSON. Load takes a snapshot from
 * a picker result and restores its note and settings. SnapshotHandler.onSnapshot reads JSON, plain
 * text and blank content. Snapshots are checked through SnapshotsClient.savedSnapshots, which
 * lists them in save order, and through open.
 */
package com.blogspot.fentaro.widget.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blogspot.fentaro.widget.note.free.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import cloud.SnapshotHandler;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CloudTest extends AppTest {
    View menuItem(int id) {
        return activity.menuDialog.findViewById(id);
    }

    /**
     * Returns the snapshot from the latest save; with nothing saved, size() - 1 is -1 and get
     * throws.
     */
    SnapshotMetadata newest() {
        List<SnapshotMetadata> saved = SnapshotsClient.savedSnapshots();
        return saved.get(saved.size() - 1);
    }

    /**
     * Uses the last signed-in account, so call it only after signIn. The true argument creates the
     * snapshot when the name is new.
     */
    Snapshot open(String name) {
        return Games.getSnapshotsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .open(name, true, 3).getResult().getData();
    }

    @Test
    public void signInShowsTheAccountAndEnablesCloudAndSignOutReversesIt() {
        start().findViewById(R.id.menu).performClick();
        // Save stays disabled until someone signs in.
        assertFalse(menuItem(R.id.save).isEnabled());
        signIn("anna@example.org");
        assertEquals("Signed in as anna@example.org", ((TextView) menuItem(R.id.status)).getText().toString());
        assertEquals(View.GONE, menuItem(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, menuItem(R.id.sign_out_button).getVisibility());
        assertTrue(menuItem(R.id.load).isEnabled());
        assertTrue(menuItem(R.id.save).isEnabled());
        menu(R.id.sign_out_button);
        assertEquals("Signed out", ((TextView) menuItem(R.id.status)).getText().toString());
        assertEquals(View.VISIBLE, menuItem(R.id.sign_in_button).getVisibility());
        assertFalse(menuItem(R.id.load).isEnabled());
        // The default here is true, so the check passes only when sign-out has stored false.
        assertFalse(prefs.getBoolean("should_sign_in", true));
    }

    @Test
    public void saveWritesNoteAndSettingsAsJsonIntoANewSnapshotWithCoverAndDescription() throws Exception {
        start();
        signIn("anna@example.org");
        // Settings is opened first so the last check can see save close the panel. The note is set
        // afterwards because the panel puts its sample text into the editor.
        menu(R.id.settings);
        activity.noteEdit.setText("cloud note");
        activity.setFontSize(2);
        // The count is read just before saving, so the later check proves exactly one new
        // snapshot.
        int count = SnapshotsClient.savedSnapshots().size();
        menu(R.id.save);
        assertEquals(count + 1, SnapshotsClient.savedSnapshots().size());
        SnapshotMetadata saved = newest();
        assertEquals("cloud note", saved.getDescription());
        assertNotNull(saved.getCoverImage());
        // The snapshot bytes decode to a JSON object: t is the note, bg and c are the background
        // and text colours (the defaults, black and white), f is the font step, and l is true when
        // no switch has been changed.
        JSONObject json = new JSONObject(new String(open(saved.getUniqueName()).getSnapshotContents().readFully()));
        assertEquals("cloud note", json.getString("t"));
        assertTrue(json.getBoolean("l"));
        assertEquals(Color.BLACK, json.getInt("bg"));
        assertEquals(Color.WHITE, json.getInt("c"));
        assertEquals(2, json.getInt("f"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.settingsView.getVisibility());
    }

    @Test
    public void loadPutsThePickedSnapshotsNoteAndSettingsBackAfterSavingTheCurrentNote() {
        start();
        signIn("anna@example.org");
        activity.noteEdit.setText("first");
        activity.setBgColor(0xFF336699);
        activity.setFontSize(4);
        menu(R.id.save);
        SnapshotMetadata first = newest();
        activity.noteEdit.setText("second");
        activity.setBgColor(Color.BLACK);
        activity.setFontSize(0);
        menu(R.id.load);
        // Load starts a picker for a result; the test answers with the metadata of the first
        // snapshot.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA, first));
        idle();
        assertEquals("first", activity.noteEdit.getText().toString());
        assertEquals(0xFF336699, activity.bgColor);
        assertEquals(4, prefs.getInt("PREF_FONT_SIZE", 0));
        // Load first saves the current note, so the newest snapshot now describes "second".
        assertEquals("second", newest().getDescription());
    }

    /**
     * Names the snapshot after the content's hash, so each distinct content gets its own snapshot.
     * It then hands the snapshot straight to SnapshotHandler, without going through the picker.
     */
    void load(String content) {
        Snapshot snapshot = open("read-" + content.hashCode());
        snapshot.getSnapshotContents().writeBytes(content.getBytes());
        new SnapshotHandler(activity).onSnapshot(snapshot);
        idle();
    }

    @Test
    public void readingASnapshotTakesDefaultsForMissingKeysPlainTextAndBlankContent() {
        start();
        signIn("anna@example.org");
        activity.noteEdit.setText("before");
        activity.setTextColor(Color.RED);
        // Keys that are missing fall back to defaults: c is absent, so the text colour set to red
        // goes back to white, while f sets 3.
        load("{\"t\":\"only text\",\"f\":3}");
        assertEquals("only text", activity.noteEdit.getText().toString());
        assertEquals(Color.WHITE, activity.textColor);
        assertEquals(3, activity.fontSize);
        // Content that is not valid JSON becomes the whole note as it stands, and the settings go
        // back to defaults, so the font step is 0.
        load("plain {text");
        assertEquals("plain {text", activity.noteEdit.getText().toString());
        assertEquals(0, activity.fontSize);
        activity.setBgColor(Color.BLUE);
        // Blank content leaves the note as it was but still resets the background to black.
        load("  ");
        assertEquals("plain {text", activity.noteEdit.getText().toString());
        assertEquals(Color.BLACK, activity.bgColor);
        activity.setBgColor(Color.BLUE);
        // With load-settings off, only the text is applied, so the background stays blue despite
        // bg -1.
        prefs.edit().putBoolean("PREF_LOAD_SETTINGS", false).apply();
        load("{\"t\":\"text only\",\"bg\":-1}");
        assertEquals("text only", activity.noteEdit.getText().toString());
        assertEquals(Color.BLUE, activity.bgColor);
    }

    @Test
    public void achievementIdsAreKeptAsACommaListAcrossStopAndStart() {
        // The list is stored with a trailing comma; reading "a,b," gives exactly a and b, with no
        // empty item.
        prefs.edit().putBoolean("should_sign_in", true).putString("ach_id_list", "a,b,").apply();
        start();
        assertEquals(Arrays.asList("a", "b"), activity.achievementIds);
        activity.achievementIds.add("c");
        controller.pause().stop();
        // Stopping writes each id back followed by a comma, so the added c becomes "a,b,c,".
        assertEquals("a,b,c,", prefs.getString("ach_id_list", null));
    }
}

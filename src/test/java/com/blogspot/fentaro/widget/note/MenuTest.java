/*
 * Tests the menu dialog and its items. The help item is hidden by the hide-how-to switch. Search
 * highlights each next match, wraps around and clears. The settings panel shows sample text. Four
 * switches are stored, and hide-cloud hides the cloud controls. Help opens in a dialog, and
 * my-apps opens a store app or otherwise the web page. Most steps go through menu(), which opens
 * the dialog with its button before tapping the item.
 */
package com.blogspot.fentaro.widget.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blogspot.fentaro.widget.note.free.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends AppTest {
    View menuItem(int id) {
        return activity.menuDialog.findViewById(id);
    }

    @Test
    public void menuButtonShowsTheMenuWithHelpHiddenWhileHideHowToIsOn() {
        start().findViewById(R.id.menu).performClick();
        assertTrue(activity.menuDialog.isShowing());
        assertEquals("Signed out", ((TextView) menuItem(R.id.status)).getText().toString());
        assertEquals(View.VISIBLE, menuItem(R.id.help).getVisibility());
        menu(R.id.settings);
        activity.hideHowToSwitch.performClick();
        // The menu is opened again so the check sees the item after the switch has changed.
        activity.findViewById(R.id.menu).performClick();
        assertEquals(View.GONE, menuItem(R.id.help).getVisibility());
    }

    /**
     * A negative start means no highlight is expected. Otherwise there must be exactly one yellow
     * background span, starting at start.
     */
    void assertHighlight(int start) {
        Spanned note = activity.noteEdit.getText();
        BackgroundColorSpan[] spans = note.getSpans(0, note.length(), BackgroundColorSpan.class);
        assertEquals(start < 0 ? 0 : 1, spans.length);
        if (start >= 0) {
            assertEquals(start, note.getSpanStart(spans[0]));
            assertEquals(0xFFFFFF00, spans[0].getBackgroundColor());
        }
    }

    @Test
    public void searchHighlightsEachNextMatchWrapsAndBackHidesIt() throws Exception {
        writeNote("Banana");
        // With the new-line switch off, the note stays "Banana" with no leading newline, so "an"
        // matches at 1 and 3.
        prefs.edit().putBoolean("PREF_ADD_NEW_LINE", false).apply();
        start();
        menu(R.id.menuSearch);
        assertEquals(View.VISIBLE, activity.searchField.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next).getVisibility());
        assertEquals("Hide search", activity.menuSearchText.getText().toString());
        // The upper-case query still matches, so the search ignores case.
        activity.searchField.setText("AN");
        activity.findViewById(R.id.next).performClick();
        assertHighlight(1);
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertHighlight(3);
        // No match follows offset 3 ("Banana" has only "a" after it), so the search wraps back to
        // 1.
        activity.findViewById(R.id.next).performClick();
        assertHighlight(1);
        // Back closes the search field, restores the menu label and removes the highlight.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.searchField.getVisibility());
        assertEquals("Search", activity.menuSearchText.getText().toString());
        assertHighlight(-1);
    }

    @Test
    public void noMatchOrSearchTappedAgainClearsTheHighlight() throws Exception {
        writeNote("Banana");
        start();
        menu(R.id.menuSearch);
        activity.searchField.setText("nan");
        activity.findViewById(R.id.next).performClick();
        // Here the new-line switch is on by default, so the note is "\nBanana" and "nan" starts at
        // 2 + 1 = 3.
        assertHighlight(3);
        activity.searchField.setText("kiwi");
        activity.findViewById(R.id.next).performClick();
        // A search with no match removes the earlier highlight rather than leaving it in place.
        assertHighlight(-1);
        activity.searchField.setText("nan");
        activity.findViewById(R.id.next).performClick();
        // Tapping Search again while the field is open hides it and also clears the highlight.
        menu(R.id.menuSearch);
        assertEquals(View.GONE, activity.searchField.getVisibility());
        assertHighlight(-1);
    }

    @Test
    public void settingsPanelOpensWithSampleAndClosesOnTapOrBack() {
        start();
        menu(R.id.settings);
        assertEquals(View.VISIBLE, activity.settingsView.getVisibility());
        assertEquals("Sample text", activity.noteEdit.getText().toString());
        // Tapping the panel itself closes it, just as back does below.
        activity.settingsView.performClick();
        assertEquals(View.GONE, activity.settingsView.getVisibility());
        menu(R.id.settings);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.settingsView.getVisibility());
    }

    @Test
    public void switchesAreStoredAndHideCloudHidesEveryCloudControl() {
        start();
        menu(R.id.settings);
        activity.addNewLineSwitch.performClick();
        activity.hideHowToSwitch.performClick();
        activity.loadSettingsSwitch.performClick();
        activity.hideCloudSwitch.performClick();
        // Each getBoolean default is the opposite of the expected value, so each check proves that
        // a value was written.
        assertEquals(false, prefs.getBoolean("PREF_ADD_NEW_LINE", true));
        assertEquals(true, prefs.getBoolean("PREF_HIDE_HOW_TO", false));
        assertEquals(false, prefs.getBoolean("PREF_LOAD_SETTINGS", true));
        assertEquals(true, prefs.getBoolean("PREF_HIDE_CLOUD", false));
        // Hide-cloud affects the load-settings switch in the panel as well as the menu's sign-in,
        // load and save items.
        for (View cloud : new View[]{menuItem(R.id.sign_in_wrap), menuItem(R.id.load), menuItem(R.id.save),
                activity.loadSettingsSwitch}) {
            assertEquals(View.GONE, cloud.getVisibility());
        }
    }

    @Test
    public void helpShowsTheHelpHtmlInADialogWithClose() {
        start();
        menu(R.id.help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence text = ((TextView) help.findViewById(android.R.id.message)).getText();
        assertTrue(text.toString().startsWith("Take Note\nWrite your note"));
        // The help text is rendered from HTML, and the two StyleSpans come from its markup.
        assertEquals(2, ((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length);
        assertEquals("Close", help.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void myAppsOpensTheStoreSearchElseTheWebPage() {
        start();
        menu(R.id.my_apps);
        // Without activity checking, the store intent is recorded as started even though no app
        // handles it.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        // From here, starting an intent that nothing resolves throws. The market intent now fails,
        // and the https intent, matched by the fake browser's filter, is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, https);
        menu(R.id.my_apps);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("https://play.google.com/store/search"));
    }
}

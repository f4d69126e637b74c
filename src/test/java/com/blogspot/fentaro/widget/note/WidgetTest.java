/*
 * Robolectric tests for the home-screen note widgets, using the context, preferences and helpers
 * inherited from AppTest. The first test walks each update receiver in the package, checks its
 * declared size against the digits in its class name, and checks that a created widget shows the
 * stored note and colours. The second follows a tap into the editor and back to the redrawn
 * widgets. The third checks how NoteStorage merges id lists.
 */
package com.blogspot.fentaro.widget.note;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.blogspot.fentaro.widget.note.free.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import storage.NoteStorage;

public class WidgetTest extends AppTest {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void everyProviderIsRegisteredWithItsSizeAndDrawsTheNoteInStoredColours() throws Exception {
        writeNote("widget note");
        prefs.edit().putInt("PREF_TEXT_COLOR", 0xFF0000FF).putInt("PREF_BG_COLOR", 0xFFFFFF00).apply();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        List<String> names = new ArrayList<>();
        // Asking for meta-data fills activityInfo.metaData, which holds the provider-info XML
        // resource id read below.
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName()),
                PackageManager.GET_META_DATA)) {
            String name = receiver.activityInfo.name;
            names.add(name.substring(name.lastIndexOf('.') + 1));
            // Appending "11" gives the bare provider a one-by-one size: WidgetProvider yields
            // "11", while WidgetProvider34 yields "3411", of which only the first two digits are
            // used.
            String digits = name.replaceAll("\\D", "") + "11";
            XmlResourceParser xml = context.getResources().getXml(
                    receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            // Skips the document start so the parser sits on the root element whose attributes are
            // read next.
            while (xml.next() != XmlPullParser.START_TAG) {
            }
            // The expected size is 70 per cell minus 30, so three cells give 180.0dip and one cell
            // gives 40.0dip.
            assertEquals(name, (70 * (digits.charAt(0) - '0') - 30) + ".0dip", xml.getAttributeValue(ANDROID, "minWidth"));
            assertEquals(name, (70 * (digits.charAt(1) - '0') - 30) + ".0dip", xml.getAttributeValue(ANDROID, "minHeight"));
            // The shadow manager instantiates the provider, runs its update into R.layout.widget
            // and returns an id for the drawn view.
            int id = shadowOf(manager).createWidget(
                    Class.forName(name).asSubclass(AppWidgetProvider.class), R.layout.widget);
            TextView widget = shadowOf(manager).getViewFor(id).findViewById(R.id.widget_text);
            assertEquals("widget note", widget.getText().toString());
            assertEquals(0xFF0000FF, widget.getCurrentTextColor());
            assertEquals(0xFFFFFF00, ((ColorDrawable) widget.getBackground()).getColor());
        }
        // Natural ordering makes the check independent of the query's order, and the bare
        // WidgetProvider sorts first as a prefix of the others.
        names.sort(null);
        assertEquals(Arrays.asList("WidgetProvider", "WidgetProvider13", "WidgetProvider14", "WidgetProvider22",
                "WidgetProvider23", "WidgetProvider24", "WidgetProvider32", "WidgetProvider33", "WidgetProvider34",
                "WidgetProvider42", "WidgetProvider43", "WidgetProvider44"), names);
    }

    @Test
    public void tapOpensTheEditorWhichAddsTheWidgetIdsToTheStoredListAndRedrawsThemAll() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int stored = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget);
        // Seeds the stored id list, a Count plus IntValue_ entries, with an earlier widget.
        prefs.edit().putInt("Count", 1).putInt("IntValue_0", stored).apply();
        int id = shadowOf(manager).createWidget(WidgetProvider44.class, R.layout.widget);
        // Clicking the text fires the widget's pending intent, which Robolectric records as the
        // next started activity.
        shadowOf(manager).getViewFor(id).findViewById(R.id.widget_text).performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TakeNoteActivity.class.getName(), tap.getComponent().getClassName());
        start(tap);
        assertEquals(2, prefs.getInt("Count", 0));
        assertEquals(stored, prefs.getInt("IntValue_0", 0));
        assertEquals(id, prefs.getInt("IntValue_1", 0));
        activity.noteEdit.setText("edited");
        // Pausing is what saves the edit and redraws each stored widget, so both ids must show the
        // new text.
        controller.pause();
        for (int each : new int[]{stored, id}) {
            TextView widget = shadowOf(manager).getViewFor(each).findViewById(R.id.widget_text);
            assertEquals("edited", widget.getText().toString());
        }
    }

    @Test
    public void mergeAddsOnlyNewIdsOnceAndNothingNewGivesNull() {
        // Old ids keep their order, and new ones not yet present are appended once, so the
        // repeated 3 appears only once.
        assertArrayEquals(new int[]{1, 2, 3}, NoteStorage.mergeIds(new int[]{1, 2}, new int[]{2, 3, 3}));
        assertArrayEquals(new int[]{4}, NoteStorage.mergeIds(new int[0], new int[]{4}));
        // Nothing new, including a null second array, yields null rather than an unchanged copy.
        assertNull(NoteStorage.mergeIds(new int[]{1, 2}, new int[]{2, 1}));
        assertNull(NoteStorage.mergeIds(new int[]{1}, null));
    }
}

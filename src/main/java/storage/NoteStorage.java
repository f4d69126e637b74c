package storage;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;
import com.blogspot.fentaro.widget.note.free.R;

import app.notify.NotificationHelper;

import java.io.File;
import java.io.FileReader;
import java.util.Arrays;

/**
 * The note file, the stored widget ids and the widgets that show the note.
 */
public abstract class NoteStorage {
    /**
     * The folder of note.txt: the files dir, where TakeNoteActivity.onPause writes it.
     */
    public static File directory;

    public static void initActivity(Activity activity) {
        directory = activity.getFilesDir();
    }

    public static void ensureAccess(Activity activity) {
        if (directory == null) {
            initActivity(activity);
        }
    }

    /**
     * The text of note.txt in directory, or null when it can't be read.
     */
    public static String readNote() {
        StringBuilder note = new StringBuilder();
        try (FileReader reader = new FileReader(new File(directory, "note.txt"))) {
            char[] buffer = new char[4096];
            for (int count = reader.read(buffer); count > 0; count = reader.read(buffer)) {
                note.append(buffer, 0, count);
            }
            return note.toString();
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * The stored ids followed by the incoming ones not stored yet, or null when the incoming ids
     * add nothing.
     */
    public static int[] mergeIds(int[] stored, int[] incoming) {
        if (incoming == null) {
            return null;
        }
        int[] merged = Arrays.copyOf(stored, stored.length + incoming.length);
        int count = stored.length;
        for (int id : incoming) {
            int index = 0;
            while (index < count && merged[index] != id) {
                index++;
            }
            if (index == count) {
                merged[count++] = id;
            }
        }
        return count == stored.length ? null : Arrays.copyOf(merged, count);
    }

    /**
     * Draws each widget with the note in the stored colours and size (14 + 2n sp, as
     * applySettings). A tap opens the editor with the ids under "appWidgetIds".
     */
    public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        if (ids == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        directory = context.getFilesDir();
        String note = readNote();
        if (note == null) {
            note = prefs.getString("note", "");
        }
        float textSize = (prefs.getInt("PREF_FONT_SIZE", 0) * 2 + 14.0f)
                * context.getResources().getDisplayMetrics().scaledDensity;
        Intent intent = new Intent(context, TakeNoteActivity.class).putExtra("appWidgetIds", ids);
        for (int id : ids) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setTextViewText(R.id.widget_text, note);
            views.setTextColor(R.id.widget_text, prefs.getInt("PREF_TEXT_COLOR", Color.WHITE));
            views.setInt(R.id.widget_text, "setBackgroundColor", prefs.getInt("PREF_BG_COLOR", Color.BLACK));
            NotificationHelper.setTextSize(views, R.id.widget_text, textSize);
            views.setOnClickPendingIntent(R.id.widget_text, PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            appWidgetManager.updateAppWidget(id, views);
        }
    }
}

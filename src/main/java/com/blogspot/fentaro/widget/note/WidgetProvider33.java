/*
 * Passes every onUpdate, together with its widget manager and id array, unchanged to
 * NoteStorage.updateWidgets and holds no state between calls.
 */
package com.blogspot.fentaro.widget.note;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import storage.NoteStorage;

public class WidgetProvider33 extends AppWidgetProvider {
    @Override // android.appwidget.AppWidgetProvider
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        NoteStorage.updateWidgets(context, appWidgetManager, appWidgetIds);
    }
}

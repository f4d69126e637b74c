/*
 * Widget provider whose onUpdate hands the manager and the ids to update straight to
 * NoteStorage.updateWidgets, keeping nothing between calls.
 */
package com.blogspot.fentaro.widget.note;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import storage.NoteStorage;

public class WidgetProvider14 extends AppWidgetProvider {
    @Override // android.appwidget.AppWidgetProvider
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        NoteStorage.updateWidgets(context, appWidgetManager, appWidgetIds);
    }
}

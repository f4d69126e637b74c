/*
 * Forwards each onUpdate call, with the widget manager and the ids being updated, to
 * NoteStorage.updateWidgets; the provider keeps no state of its own.
 */
package com.blogspot.fentaro.widget.note;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import storage.NoteStorage;

public class WidgetProvider22 extends AppWidgetProvider {
    @Override // android.appwidget.AppWidgetProvider
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        NoteStorage.updateWidgets(context, appWidgetManager, appWidgetIds);
    }
}

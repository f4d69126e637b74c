/*
 * Static wrappers around Notification.Builder, Notification and RemoteViews calls that add an
 * action button, attach an expanded content view, zero the padding or set only the top padding,
 * and set text size.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.util.TypedValue;
import android.widget.RemoteViews;

public abstract class NotificationHelper {

    public static void addAction(Notification.Builder builder, int icon, CharSequence title, PendingIntent pendingIntent) {
        builder.addAction(icon, title, pendingIntent);
    }

    public static void setBigContentView(Notification notification, RemoteViews remoteViews) {
        notification.bigContentView = remoteViews;
    }

    public static void resetPadding(RemoteViews remoteViews, int viewId) {
        remoteViews.setViewPadding(viewId, 0, 0, 0, 0);
    }

    // Text size in pixels (unit 0)
    public static void setTextSize(RemoteViews remoteViews, int viewId, float size) {
        remoteViews.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static void setTopPadding(RemoteViews remoteViews, int viewId, int top) {
        // Only the top edge gets the given value; left, right and bottom are forced to zero, so
        // earlier padding on those sides is lost.
        remoteViews.setViewPadding(viewId, 0, top, 0, 0);
    }
}

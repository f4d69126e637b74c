package androidx.activity.result;

/**
 * The build's helper that TakeNoteActivity calls; its results are dropped.
 */
public final class b {
    public static int[] r(int[] ids) {
        return ids;
    }

    public static StackTraceElement s(StackTraceElement element) {
        return element;
    }
}

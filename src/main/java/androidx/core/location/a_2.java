package androidx.core.location;

import android.text.Html;
import android.text.Spanned;

/**
 * The build's helper for the API 24 form of Html.fromHtml.
 */
public final class a_2 {
    public static Spanned g(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}

package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

/**
 * Search matches shown in the app's highlight colour: the matched words are wrapped in an HTML
 * font tag, and the text is shown from that HTML.
 */
public final class TextHighlighter {
    static final String OPEN = "<font color='#3296fa'>";
    static final String CLOSE = "</font>";

    private TextHighlighter() {
    }

    /** The text as HTML, with each case-insensitive occurrence of the keyword in the highlight colour. */
    public static String highlight(String text, String keyword) {
        if (text == null) {
            return null;
        }
        if (TextUtils.isEmpty(keyword)) {
            return TextUtils.htmlEncode(text);
        }
        String key = keyword;
        StringBuilder builder = new StringBuilder();
        int from = 0;
        int at;
        while ((at = indexOfIgnoreCase(text, key, from)) >= 0) {
            builder.append(TextUtils.htmlEncode(text.substring(from, at)))
                    .append(OPEN).append(TextUtils.htmlEncode(text.substring(at, at + key.length()))).append(CLOSE);
            from = at + key.length();
        }
        builder.append(TextUtils.htmlEncode(text.substring(from)));
        return builder.toString();
    }

    /** Text that carries highlight tags, ready to show. */
    public static CharSequence highlight(Context context, String html) {
        if (html == null) {
            return null;
        }
        return fromHtml(html);
    }

    /** The name with the keyword highlighted, cut to maxLength characters around the first match. */
    public static CharSequence highlight(Context context, String name, String keyword, int maxLength) {
        if (name == null) {
            return null;
        }
        String text = name;
        if (maxLength > 0 && text.length() > maxLength) {
            int at = TextUtils.isEmpty(keyword) ? -1 : indexOfIgnoreCase(text, keyword, 0);
            int start = at < 0 ? 0 : Math.max(0, Math.min(at - maxLength / 2, text.length() - maxLength));
            text = (start > 0 ? "…" : "") + text.substring(start, start + maxLength) + (start + maxLength < name.length() ? "…" : "");
        }
        return fromHtml(highlight(text, keyword));
    }

    /** The plain text without its highlight tags. */
    public static String stripHighlight(String html) {
        if (html == null) {
            return null;
        }
        return fromHtml(html).toString();
    }

    private static int indexOfIgnoreCase(String text, String key, int from) {
        for (int i = from; i <= text.length() - key.length(); i++) {
            if (text.regionMatches(true, i, key, 0, key.length())) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("deprecation")
    private static CharSequence fromHtml(String html) {
        return Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }
}

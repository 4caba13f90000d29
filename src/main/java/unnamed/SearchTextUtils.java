package unnamed;

/** Text helpers of the search pages. */
public final class SearchTextUtils {
    private SearchTextUtils() {
    }

    /** At most max characters of the text, cut so that the keyword stays in view; "…" marks a cut. */
    public static String ellipsize(String text, String keyword, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        int at = keyword == null ? -1 : text.indexOf(keyword);
        int start = at < 0 ? 0 : Math.max(0, Math.min(at - (max - keyword.length()) / 2, text.length() - max));
        String cut = text.substring(start, start + max);
        return (start > 0 ? "…" : "") + cut + (start + max < text.length() ? "…" : "");
    }
}

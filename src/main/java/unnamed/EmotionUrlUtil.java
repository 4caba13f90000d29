package unnamed;

/** Tells an emotion's picture address apart: a web address, or a local or media one. */
public final class EmotionUrlUtil {
    private EmotionUrlUtil() {
    }

    public static boolean isUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}

package unnamed;

/** Tracking spm codes: a page's code followed by an element's part (which starts with its own dot). */
public final class SpmUtils {
    private SpmUtils() {
    }

    public static String build(String pageSpm, String element) {
        return (pageSpm == null ? "" : pageSpm) + (element == null ? "" : element);
    }
}

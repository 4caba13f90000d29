package unnamed;

/** The page shown instead of a mini app that can't be opened (it ships with the app, as a raw resource). */
public final class AppUrlProvider {
    private static final String FALLBACK_URL = "file:///android_res/raw/mini_app_error.html";

    private AppUrlProvider() {
    }

    public static String getFallbackUrl() {
        return FALLBACK_URL;
    }

    public static String getUrl() {
        return getFallbackUrl();
    }
}

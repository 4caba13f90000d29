package unnamed;

/** Hears a preview page's loading: started, finished, failed (each with the page's address). */
public interface PreviewObserver {
    void onWebViewStartLoading(String url);

    void onWebViewFinishLoading(String url);

    void onWebViewLoadError(String url);
}

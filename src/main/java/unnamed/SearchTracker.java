package unnamed;

/** Tracks the search page's clicks by name. */
public final class SearchTracker {
    private SearchTracker() {
    }

    public static void trackClick(String name) {
        CallbackProxyFactory.uploadClickPropsWithSpmD(name);
    }
}

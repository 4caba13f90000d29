package unnamed;

/** Tracks the search page's clicks by name. */
public final class SearchTracker {
    private SearchTracker() {
    }

    public static void trackClick(String name) {
        CallbackProxyFactory.uploadClickPropsWithSpmD(name);
    }

    public static void track(String name) {
        CallbackProxyFactory.uploadClickPropsWithSpmD(name);
    }

    /** A click with its properties, given as key, value, key, value. */
    public static void trackWithParams(String name, String spm, Object[] params) {
        java.util.Map<String, String> props = new java.util.HashMap<String, String>();
        for (int i = 0; params != null && i + 1 < params.length; i += 2) {
            props.put(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        CallbackProxyFactory.uploadClickPropsWithSpmD(name, props);
    }
}

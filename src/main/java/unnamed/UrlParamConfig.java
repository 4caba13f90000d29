package unnamed;

/** Whether the app appends its parameters to the links it opens; the home screen hands in the switch. */
public final class UrlParamConfig {
    private static volatile Callback callback;

    private UrlParamConfig() {
    }

    public static void setCallback(Callback newCallback) {
        callback = newCallback;
    }

    public static boolean isAppendEnabled() {
        Callback current = callback;
        return current != null && current.isAppendEnabled();
    }

    public interface Callback {
        boolean isAppendEnabled();
    }
}

package unnamed;

/** The hidden gesture on the home header of debug and test builds: a double tap opens the app's settings page. */
public final class DebugGestureHelper {
    private static final DebugGestureHelper INSTANCE = new DebugGestureHelper();

    private DebugGestureHelper() {
    }

    public static DebugGestureHelper getInstance() {
        return INSTANCE;
    }
}

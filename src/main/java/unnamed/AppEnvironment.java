package unnamed;

import android.content.Context;

/**
 * The app's running environment for the template engine and the module code: the application
 * context, and whether the app runs in debug mode.
 */
public final class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    /** The application context. */
    public static Context get() {
        return AppContextHolder.getContext();
    }

    /** The application context. */
    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    /** True when the app framework runs in debug mode. */
    public static boolean isDebug() {
        return DebugModeUtil.isDebugMode();
    }
}

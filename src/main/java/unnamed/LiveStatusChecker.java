package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The live module's stored settings and flags (float window position, red dots, one-time warnings),
 * kept in the app's shared preferences.
 */
public final class LiveStatusChecker {

    private static final String PREFS = "live_settings";

    private LiveStatusChecker() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    /** Whether the flag was set; an unset flag is off. */
    public static boolean isEnabled(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean checkStatus(String key) {
        return isEnabled(key);
    }
}

/*
 * Typed wrappers over one private SharedPreferences file. The getters read with a default, and
 * every put goes through apply(), which updates memory at once and writes the file in the
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.rimet.LauncherApplication;

/**
 * Preferences of the organisation (domain) features: guides seen, switches and the chosen
 * organisation, kept in the app's shared preferences ("domain_prefs").
 */
public final class DomainPrefs {
    private static final String NAME = "domain_prefs";

    private DomainPrefs() {
    }

    /** The store; the context may be null, then the application's is used. */
    public static SharedPreferences getPrefs(Context context) {
        // A non-null context is swapped for its application context; with null, the
        // LauncherApplication instance is used.
        Context c = context != null ? context.getApplicationContext() : LauncherApplication.getInstance();
        return c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every accessor below goes through getPrefs(null), that is, the application instance.
     */
    private static SharedPreferences prefs() {
        return getPrefs(null);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    /**
     * apply() reports no failure; a read straight after it already sees the new value in memory.
     */
    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setLong(String key, long value) {
        putLong(key, value);
    }

    /**
     * A key that is absent gives null.
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}

/*
 * Reads and writes ints and booleans in the private "alpha" shared-preferences file of the app
 * context. Each getter returns def when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The smart-device (alpha) module's settings, kept in the app's shared preferences. */
public final class AlphaPreferences {
    private AlphaPreferences() {
    }

    private static SharedPreferences prefs() {
        // The file is looked up again on each call rather than held in a field.
        return AppContextHolder.getContext().getSharedPreferences("alpha", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, reporting no success
        // or failure.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}

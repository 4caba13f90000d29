/*
 * Stores and reads single string and boolean values in an app-private SharedPreferences file named
 * "PreferenceUtils", opened again on every call. Writes use apply, so memory is updated at once
 * and disk later; a read in the same process right after a save sees the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
    public static void saveString(final Context ctx, final String key, final String value) {
        final SharedPreferences pref = ctx.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.apply();
    }
    public static String getString2(final Context ctx, final String key) {
        final SharedPreferences pref = ctx.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
        // A missing key reads as an empty string, not null.
        return pref.getString(key, "");
    }

    public static void saveBoolean(final Context ctx, final String key, final boolean value) {
        final SharedPreferences pref = ctx.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static boolean getBoolean(final Context ctx, final String key, boolean defaultValue) {
        final SharedPreferences pref = ctx.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }
}

/*
 * Reads and removes one boolean flag in the private "login_flags" preferences; this class has no
 * method that sets it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.rimet.LauncherApplication;

/**
 * A flag kept across sign-ins in the app's shared preferences ("login_flags").
 */
public final class LoginFlagStore {
    private static final String PREFS = "login_flags";
    private static final String KEY = "reset_introduce_switch";

    private LoginFlagStore() {
    }

    private static SharedPreferences prefs() {
        // Needs the application instance; if getInstance() returns null, this throws a
        // NullPointerException.
        return LauncherApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSet() {
        return prefs().getBoolean(KEY, false);
    }

    public static void clear() {
        // apply() updates the value in memory at once, so isSet returns false right after this
        // call.
        prefs().edit().remove(KEY).apply();
    }
}

package unnamed;

import android.text.TextUtils;

/**
 * The screen-lock password kept in the signed-in user's cloud settings. Unactivated means no password
 * or the given unset value; the settings are the account's own, so the uid does not change the answer.
 */
public final class LockPasswordUtils {
    private LockPasswordUtils() {
    }

    public static boolean isUnactivated(String value, String unsetValue, long uid) {
        return TextUtils.isEmpty(value) || TextUtils.equals(value, unsetValue);
    }
}

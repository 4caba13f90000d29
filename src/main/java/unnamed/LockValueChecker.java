package unnamed;

import android.text.TextUtils;

/** Compares a screen-lock value of the user with an expected value (an empty password, a state of "0"). */
public final class LockValueChecker {
    private LockValueChecker() {
    }

    public static boolean isSame(String value, String expected, long uid) {
        if (TextUtils.isEmpty(value)) {
            return TextUtils.isEmpty(expected);
        }
        return value.equals(expected) || value.equals(expected + "_" + uid);
    }
}

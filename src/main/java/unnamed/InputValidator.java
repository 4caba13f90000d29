package unnamed;

import android.text.TextUtils;

/** Checks what a user typed. */
public final class InputValidator {
    private InputValidator() {
    }

    /**
     * Whether the id can be the name part of the user's mail address: 1 to 64 lower-case letters,
     * digits, dots, dashes or underscores, starting with a letter or digit.
     */
    public static boolean isValidId(String id) {
        return !TextUtils.isEmpty(id) && id.length() <= 64 && id.matches("[a-z0-9][a-z0-9._-]*");
    }
}

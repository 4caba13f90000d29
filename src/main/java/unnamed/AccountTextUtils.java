package unnamed;

import java.util.regex.Pattern;

/** Checks of the text a user gives for his account. */
public final class AccountTextUtils {
    /** An account id: a lower-case letter, then 2 to 19 lower-case letters, digits, '_' or '-'. */
    private static final Pattern DINGTALK_ID = Pattern.compile("[a-z][a-z0-9_-]{2,19}");

    private AccountTextUtils() {
    }

    public static boolean isValidDingTalkId(String id) {
        return id != null && DINGTALK_ID.matcher(id).matches();
    }
}

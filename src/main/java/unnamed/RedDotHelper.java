/*
 * Builds storage keys by joining parts with an underscore, and stores a per-conversation red-dot
 * flag through LiveStatusChecker.
 */
package unnamed;

public final class RedDotHelper {
    
    public static void setRedDot(String cid, boolean isRedDot) {
        LiveStatusChecker.putBoolean(redDotKey(cid), isRedDot);
    }

    /**
     * For cid "123", the joined parts are "red_dot", "_" and "123".
     */
    public static String redDotKey(String cid) {
        return AppStringUtils.join(new String[]{"red_dot", "_", cid});
    }

    /**
     * Prefixes key with the current user id; for example, user 42 and key "tip" give the parts
     * "42", "_" and "tip".
     */
    public static String userScopedKey(String key) {
        String uid = String.valueOf(UserAccountManager.getInstance().getUserId());
        return AppStringUtils.join(new String[]{uid, "_", key});
    }
}

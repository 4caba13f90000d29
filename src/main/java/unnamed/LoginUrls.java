package unnamed;

/** The login screens' web pages and last-login record, as the verify screens name them. */
public final class LoginUrls {
    private LoginUrls() {
    }

    /** The forgot-password page for mobile ("areaCode-phone"), entered from the given channel. */
    public static String getFindPasswordUrl(String mobile, String source) {
        return FindPasswordUrls.getFindPwdUrl(mobile, source);
    }

    /** The forgot-password page at the mail confirmation step named by flow. */
    public static String getMailConfirmUrl(String mobile, String flow) {
        return FindPasswordUrls.getFlowUrl(mobile, flow);
    }

    public static void saveLastLoginUid(long uid) {
        LoginRecorder.recordLogin(uid);
    }
}

package unnamed;

import android.net.Uri;

/** Web pages of the forgot-password flow, opened for an account ("areaCode-phone"). */
public final class FindPasswordUrls {
    private static final String FIND_PWD_PAGE = "https://qr.dingtalk.com/find_pwd.html";

    private FindPasswordUrls() {
    }

    /** The page that lets the user reset the password of mobile, entered from the given channel. */
    public static String getFindPwdUrl(String mobile, String source) {
        return FIND_PWD_PAGE + "?mobile=" + Uri.encode(mobile) + "&source=" + Uri.encode(source);
    }

    /** The page of one named step of the flow, such as "flowMailNotWork". */
    public static String getFlowUrl(String mobile, String flow) {
        return FIND_PWD_PAGE + "?mobile=" + Uri.encode(mobile) + "&flow=" + Uri.encode(flow);
    }
}

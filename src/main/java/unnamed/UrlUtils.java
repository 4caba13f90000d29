package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The addresses of the sign-in pages that open in the web view.
 */
public final class UrlUtils {
    static final String PASSWORD_PAGE = "https://qr.example/pwd.html";

    private UrlUtils() {
    }

    /** The reset-password page for the account. */
    public static String buildUrl(String account) {
        Uri.Builder builder = Uri.parse(PASSWORD_PAGE).buildUpon();
        if (!TextUtils.isEmpty(account)) {
            builder.appendQueryParameter("account", account);
        }
        return builder.build().toString();
    }

    /** The reset-password page for the account, in the named flow. */
    public static String buildFlowUrl(String account, String flow) {
        Uri.Builder builder = Uri.parse(buildUrl(account)).buildUpon();
        if (!TextUtils.isEmpty(flow)) {
            builder.appendQueryParameter("flow", flow);
        }
        return builder.build().toString();
    }
}

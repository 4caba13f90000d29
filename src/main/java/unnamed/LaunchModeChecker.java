package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** Links of the mini-app runtime. */
public final class LaunchModeChecker {
    private LaunchModeChecker() {
    }

    /** The link that opens the mini app at the page (its own start page when the page is empty). */
    public static String buildUrl(String appId, String pageUrl) {
        Uri.Builder builder = Uri.parse("dingtalk://dingtalkclient/action/open_mini_app").buildUpon()
                .appendQueryParameter("miniAppId", appId);
        if (!TextUtils.isEmpty(pageUrl)) {
            builder.appendQueryParameter("page", pageUrl);
        }
        return builder.build().toString();
    }
}

/*
 * Builds an open_mini_app uri from the app id, the page with its bundle parameters and the
 * keep-alive flag, then hands it to the main module to open.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens a page of a mini app through the app's open_mini_app uri: the page and its parameters
 * travel encoded in the uri's page value (the same form as CalendarNavUtil.openMiniAppPage).
 */
public final class LightAppNavigator {
    private LightAppNavigator() {
    }

    public static void openMiniApp(Activity activity, String appId, String pageId, Bundle urlParams,
                                   String namespace, String eventName, JSONObject data, boolean keepAlive) {
        if (activity == null) {
            return;
        }
        // The page and its parameters are joined first: pageId "pages/a" with {id=5} gives
        // "pages/a?id=5". Keys follow the bundle's keySet order.
        StringBuilder page = new StringBuilder(pageId);
        if (urlParams != null && !urlParams.isEmpty()) {
            char sep = '?';
            for (String key : urlParams.keySet()) {
                page.append(sep).append(key).append('=').append(urlParams.get(key));
                sep = '&';
            }
        }
        try {
            // The whole page string is encoded once, so its ?, & and = stay inside the page value:
            // "pages/a?id=5" becomes "pages%2Fa%3Fid%3D5".
            String uri = "exampleapp://client/action/open_mini_app?miniAppId=" + appId + "&ddMode=push&mainTask=true"
                    + "&keepAlive=" + keepAlive + "&page=" + URLEncoder.encode(page.toString(), "UTF-8");
            MainModuleInterface.getInstance().openUri(activity, Uri.parse(uri), (Bundle) null);
        } catch (UnsupportedEncodingException e) {
            // When encoding fails nothing is opened; only a log line is written.
            TaskLogger.log("[LightAppNavigator]openMiniApp failed, appId:", appId, ", page:", pageId);
        }
    }
}

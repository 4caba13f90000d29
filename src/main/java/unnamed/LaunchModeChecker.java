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

    /** The address of another page of the app: the original address with its "page" query set to the page. */
    public static String buildPageUrl(String originalUrl, String pageName) {
        Uri uri = Uri.parse(originalUrl);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"page".equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.appendQueryParameter("page", pageName).build().toString();
    }

    /** Whether a page started with these parameters shows the host's title bar ("ddTitleBarDisplay" "0" hides it). */
    public static boolean shouldShowTitleBar(android.os.Bundle params) {
        return params != null && !"0".equals(params.getString("ddTitleBarDisplay"));
    }

    /** The start parameters of a mini-app screen (its intent's start bundle), or null. */
    public static android.os.Bundle getStartParams(android.app.Activity activity) {
        android.content.Intent start = activity != null ? extractStartIntent(activity.getIntent()) : null;
        return start != null ? start.getExtras() : null;
    }

    /** An intent holding the start parameters that the engine's start bundle ("ariverStartBundle") carries, or null. */
    public static android.content.Intent extractStartIntent(android.content.Intent intent) {
        android.os.Bundle start = intent != null ? intent.getBundleExtra("ariverStartBundle") : null;
        android.os.Bundle params = start != null ? start.getBundle("startParams") : null;
        return params != null ? new android.content.Intent().putExtras(params) : null;
    }

    /** The facts of a mini-app start that its statistics event carries: app id, page and how it opened. */
    public static java.util.Map<String, String> toEventParams(android.os.Bundle params) {
        java.util.Map<String, String> event = new java.util.HashMap<String, String>();
        if (params != null) {
            event.put("appId", params.getString("appId"));
            event.put("page", params.getString("page"));
            event.put("ddMode", params.getString("ddMode"));
        }
        return event;
    }

    public static java.util.Map<String, String> buildLaunchParams(android.os.Bundle params) {
        return toEventParams(params);
    }

    /** Whether the app's pages are drawn by weex ("bundle_page_render" "weex"). */
    public static boolean isWeexRender(android.os.Bundle params) {
        return params != null && "weex".equals(params.getString("bundle_page_render"));
    }

    /** Whether the app opens full screen: unless its start parameters set "ddHalfScreen" to "true". */
    public static boolean isFullScreen(android.os.Bundle params) {
        return params == null || !"true".equals(params.getString("ddHalfScreen"));
    }

    /** A page's path without its query. */
    public static String getOriginalPagePath(String pageUrl) {
        if (pageUrl == null) {
            return null;
        }
        int query = pageUrl.indexOf('?');
        return query >= 0 ? pageUrl.substring(0, query) : pageUrl;
    }
}

/*
 * Decides whether single-page mode is on for a WXSDKInstance. Debug mode always enables it, and
 * gray mode enables it when one fixed uid is among the gray uids. Otherwise an app id comes from
 * the page URL of one activity class (miniAppId when packageType is 3) or from the first label of
 * the bundle URL host. That id is checked against a comma-separated whitelist from config. Without
 * a usable app id the result is false.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.Doraemon;
import com.taobao.weex.WXSDKInstance;

import java.lang.reflect.Method;
import java.util.List;

public final class WeexPageFilter {

    /**
     * Matching is exact and case-sensitive on the raw split items: with whitelist "a, b" the
     * second entry is " b", so appId "b" is rejected.
     */
    private static boolean isAppIdInWhiteList(String appId)
    {
        //判断appId是否在配置的白名单内，白名单开关未打开时默认允许
        boolean ret = true;
        boolean isOpen = ContactInterface.getInstance().getConfigBoolean("im", "hybrid_weex_single_page_app_jsapi_enable_white_list", false);
        if (isOpen) {
            ret = false;
            String whiteList = ContactInterface.getInstance().getConfigString("hybrid_weex_single_page_app_jsapi_key_white_list");

            // With the switch on, an empty appId or an empty whitelist leaves ret false.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(whiteList)) {
                String[] items = whiteList.split(",");
                if (items.length > 0) {
                    for (String item : items) {
                        if (appId.equals(item)) {
                            ret = true;
                            break;
                        }
                    }
                }
            }
        }

        return ret;
    }

    private static String getPageUrl(WXSDKInstance instance) {
        String url = null;
        if (instance != null && instance.getContext() != null) {
            final Class<?> activity = instance.getContext().getClass();
            // Only an exact class name match passes, so a subclass of that activity yields null.
            if (activity != null && "com.alibaba.lightapp.runtime.weex.activity.CommonWeexActivity".equals(activity
                    .getName())) {
                try {
                    Class<?> baseActivity = Class.forName("com.alibaba.lightapp.runtime.weex.activity.CommonWeexActivity");
                    if (baseActivity != null) {
                        Method method = baseActivity.getDeclaredMethod("getUrl");
                        if (method != null) {
                            // getUrl is called reflectively on the context; a non-String result or
                            // any exception leaves url null.
                            Object result = method.invoke(instance.getContext());
                            if (result instanceof String) {
                                url = (String) result;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }

    public static boolean isSinglePageEnabled(WXSDKInstance instance) {
        boolean enable = false;

        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            // debug调试模式下，默认是全局打开的
            enable = true;
        } else {
            if (Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
                // gray灰度模式下，当特定用户时，开启对应功能
                List<Long> uids = GrayConfig.getInstance().getGrayUids();
                boolean open = false;
                if (uids.size() > 0) {
                    for (long uid : uids) {
                        // Compares each uid against one fixed value; zero or negative uids never
                        // match.
                        if (uid > 0 && uid == 4820052) {
                            open = true;
                            break;
                        }
                    }
                }
                if (open) {
                    return true;
                }
            }

            // Outside debug mode, a null instance skips both lookups and yields false.
            if (instance != null) {
                // 页面url中packageType为3时，按miniAppId判断是否在白名单内
                String pageUrl = getPageUrl(instance);
                // An empty page URL falls through to the bundle URL lookup.
                if (!TextUtils.isEmpty(pageUrl)) {
                    Uri pageUri = Uri.parse(pageUrl);
                    if (pageUri != null) {
                        String packageType = pageUri.getQueryParameter("packageType");
                        String miniAppId = pageUri.getQueryParameter("miniAppId");
                        // Example: a page URL with packageType=3 and miniAppId=42 returns the
                        // whitelist result for 42 directly, without trying the bundle URL.
                        if ("3".equals(packageType) && !TextUtils.isEmpty(miniAppId)) {
                            return isAppIdInWhiteList(miniAppId);
                        }
                    }
                }

                // 否则取bundleUrl的host第一段作为appId，判断是否在白名单内
                String appId = null;
                if (instance != null) {
                    String url = instance.getBundleUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            String host = uri.getHost();
                            if (!TextUtils.isEmpty(host)) {
                                // split takes a regex, hence the escaped dot; host abc.example.com
                                // gives appId abc.
                                String[] item = host.split("\\.");
                                if (item != null && item.length != 0) {
                                    appId = item[0];
                                }
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(appId)) {
                    return isAppIdInWhiteList(appId);
                }
            }
        }

        // Only debug mode sets enable, so every other path reaching here returns false.
        return enable;
    }
}

/*
 * Writes the cookie list fetched after a login into the WebView cookie store, replacing what was
 * there. Each non-null CookieEntry becomes one cookie string set under its own domain; a fetch
 * failure is only logged.
 */
package unnamed;

import android.webkit.CookieManager;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.List;
import java.util.Map;

/**
 * 从AppServer拉cookie同步到WebView
 */
final class CookieSyncCallback implements AsyncCallback<List<CookieEntry>> {
    final LwpOAuthProvider provider;

    CookieSyncCallback(LwpOAuthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onProgress(List<CookieEntry> cb, int progress) {
    }

    @Override
    public void onDataReceived(List<CookieEntry> data) {
        ContactLogger.log("LwpOAuthProvider", "fetch cookie suc");

        CookieManager manager = null;
        // If getInstance throws, manager stays null and the method returns with the existing
        // cookies left untouched.
        try {
            manager = CookieManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (manager == null) {
            return;
        }
        try {
            // Existing cookies are cleared before any are set, so the new list replaces them; a
            // failure here is swallowed and setting still goes on.
            manager.removeAllCookie();
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        // On a null or empty list the cookies stay cleared and nothing is set.
        if (data != null && data.size() > 0) {
            for (CookieEntry entry : data) {
                if (entry != null) {
                    String domain = entry.domain;
                    Map<String, String> kvs = entry.values;
                    DDStringBuilder keyValues = DDStringBuilderProxy.getDDStringBuilder();
                    // Pairs come in the map's iteration order; e.g. values {a=1}, domain .x.com,
                    // path /, expires E and secure true give
                    // "a=1;domain=.x.com;path=/;expires=E;secure".
                    for (Map.Entry<String, String> kv : kvs.entrySet()) {
                        keyValues.append(kv.getKey());
                        keyValues.append("=");
                        keyValues.append(kv.getValue());
                        keyValues.append(";");
                    }
                    keyValues.append("domain=").append(entry.domain).append(";");
                    keyValues.append("path=").append(entry.path).append(";");
                    keyValues.append("expires=").append(entry.expires);
                    if (entry.secure) {
                        keyValues.append(";").append("secure");
                    }
                    // The entry's domain is also used as the URL argument.
                    manager.setCookie(domain, keyValues.toString());
                }
            }
        }
    }

    @Override
    public void onException(String code, String reason) {
        ContactLogger.log("LwpOAuthProvider", "fetch cookie fail:%s %s", code, reason);
    }
}

package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a mini app by its id, at a page and with a query, through the web container: the app's
 * address is built from its id, page and query.
 */
public class MiniAppLauncher {
    private final String appId;
    public boolean openInNewPage;
    public boolean enabled = true;
    private String query;
    private Uri page;
    private final Map<String, String> moduleParams = new HashMap<String, String>();

    public MiniAppLauncher(String appId) {
        this.appId = appId;
    }

    public MiniAppLauncher setQuery(String query) {
        this.query = query;
        return this;
    }

    public MiniAppLauncher setPage(Uri page) {
        this.page = page;
        return this;
    }

    /** Parameters the module hands along (kept in the address's query). */
    public MiniAppLauncher setModuleParams(String module, String action, Map<String, String> params) {
        moduleParams.put("module", module);
        moduleParams.put("action", action);
        if (params != null) {
            moduleParams.putAll(params);
        }
        return this;
    }

    /** The mini app's address. */
    public String getUrl() {
        Uri.Builder builder = Uri.parse("dingtalk://dingtalkclient/action/open_mini_app").buildUpon()
                .appendQueryParameter("miniAppId", appId);
        if (page != null) {
            builder.appendQueryParameter("page", page.toString());
        }
        if (!TextUtils.isEmpty(query)) {
            builder.appendQueryParameter("query", query);
        }
        for (Map.Entry<String, String> e : moduleParams.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public void launch(Context context) {
        if (enabled && context != null) {
            WebViewInterface.getInstance().openUrl(context, getUrl(), null);
        }
    }
}

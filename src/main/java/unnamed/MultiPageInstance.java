package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A mini app run inside a host screen, page by page: each page it is asked for becomes the current
 * page instance (drawn by the weex page renderer), and the host's listener hears of each change.
 */
public class MultiPageInstance implements MiniAppInstance {
    public MiniPageInstance currentInstance;
    private final Context context;
    private final Bundle startParams;
    private PageInstanceListener pageInstanceListener;

    public MultiPageInstance(Context context, Bundle startParams) {
        this.context = context;
        this.startParams = startParams != null ? new Bundle(startParams) : new Bundle();
    }

    public void setPageInstanceListener(PageInstanceListener listener) {
        this.pageInstanceListener = listener;
    }

    /** The app can run when it is named (its pages are drawn from their addresses). */
    @Override
    public boolean checkInstancePackageStatus() {
        return !TextUtils.isEmpty(startParams.getString("appId"));
    }

    @Override
    public MiniPageInstance initInstance(String page) {
        return checkInstancePackageStatus() ? newPage(context, page, null) : null;
    }

    @Override
    public void initInstanceAsync(String page, MiniAppInitCallback callback) {
        MiniPageInstance instance = initInstance(page);
        if (callback == null) {
            return;
        }
        if (instance != null) {
            callback.onSuccess(instance);
        } else {
            callback.onFail("-1", "no mini app id");
        }
    }

    @Override
    public void initPageInstance(Context context, String page, InitCallback callback) {
        initPageInstance(context, page, null, callback);
    }

    /** Prepares the page, then tells the callback it is ready (or why it can't be). */
    @Override
    public void initPageInstance(Context context, String page, Bundle pageParams, InitCallback callback) {
        if (!checkInstancePackageStatus()) {
            if (callback != null) {
                callback.onFail("-1", "no mini app id");
            }
            return;
        }
        MiniPageInstance instance = newPage(context != null ? context : this.context, page, pageParams);
        if (callback != null) {
            callback.onPrepare(instance);
            callback.onSuccess();
        }
    }

    @Override
    public void updateInstanceStartParams(Bundle params) {
        if (params != null) {
            startParams.putAll(params);
        }
    }

    @Override
    public void sendActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentInstance instanceof WebPageInstance) {
            ((WebPageInstance) currentInstance).sendActivityResult(requestCode, resultCode);
        }
    }

    /**
     * The page's parameters: the app's start parameters and the page's own; its address is the given
     * "url", else the link of the app at that page.
     */
    private MiniPageInstance newPage(Context context, String page, Bundle pageParams) {
        Bundle params = new Bundle(startParams);
        if (pageParams != null) {
            params.putAll(pageParams);
        }
        if (!TextUtils.isEmpty(page)) {
            params.putString("page", page);
        }
        if (TextUtils.isEmpty(params.getString("url"))) {
            params.putString("url", LaunchModeChecker.buildUrl(params.getString("appId"), params.getString("page")));
        }
        WebPageInstance instance = new WebPageInstance(context, params);
        currentInstance = instance;
        if (pageInstanceListener != null) {
            pageInstanceListener.onPageInstanceChanged(instance);
        }
        return instance;
    }
}

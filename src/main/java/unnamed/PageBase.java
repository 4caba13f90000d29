package unnamed;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Context;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebula.view.H5TitleView;

/**
 * The base of a web-container page: its place in the container's tree, its plug-ins (which hear the
 * page's events), its title bar and the parts each kind of page supplies.
 */
public abstract class PageBase implements H5Page, MiniAppPage {
    private final H5PluginManager pluginManager = new H5PluginManager();
    private Object parent;
    private H5TitleView titleBar;

    public void setParent(Object parent) {
        this.parent = parent;
    }

    @Override
    public H5PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Hands the page's own event to its plug-ins (no script waits for an answer); whether one took it. */
    public boolean sendEvent(String action, JSONObject param) {
        H5Context context = getContext();
        H5Event event = new H5Event(action, this, param, context != null ? context.getActivity() : null);
        return pluginManager.dispatch(event, NO_CALLER);
    }

    private static final BridgeContext NO_CALLER = new BridgeContext() {
        @Override
        public void sendFrameworkError(int code, String message) {
        }
    };

    @Override
    public H5TitleView getH5TitleBar() {
        return titleBar;
    }

    @Override
    public void setH5TitleBar(H5TitleView titleBar) {
        this.titleBar = titleBar;
    }

    /** The address the page was started with. */
    public String getUrl() {
        Bundle params = getParams();
        return params != null ? params.getString("url") : null;
    }

    /** The plug-ins are released with the page. */
    public void onRelease() {
        pluginManager.release();
        parent = null;
    }

    public abstract H5Context getContext();

    public abstract View getRootView();

    public abstract void setRootView(View view);

    public abstract void loadUrl(String url);

    public abstract H5JsBridge getBridge();

    public abstract boolean exitPage();

    public abstract void setHandler(H5Page.ExitHandler handler);

    public abstract H5PageData getPageData();

    public abstract boolean pageIsClose();

    public abstract void sendExitEvent();

    public abstract void applyParamsIfNeed();

    public abstract void setRenderListener(WeexRenderCallback renderListener);
}

// Stand-in for a weex page instance (the script engine that draws pages can't be had): rendering a url makes a
// plain grey placeholder view, hands it to the render listeners, then tells them the render succeeded; it keeps
// its url, options and data.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXSDKInstance {
    private final Context context;
    private final CopyOnWriteArrayList<IWXRenderListener> listeners = new CopyOnWriteArrayList<IWXRenderListener>();
    private String bundleUrl;
    private String pageName;
    private Map<String, Object> options;
    private String initData;
    private FrameLayout rootView;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Context getUIContext() {
        return context;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public String getPageName() {
        return pageName;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getInitData() {
        return initData;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, int width,
            int height, WXRenderStrategy flag) {
        if (destroyed) {
            return;
        }
        this.pageName = pageName;
        this.bundleUrl = url;
        this.options = options;
        this.initData = jsonInitData;
        if (url == null || url.length() == 0) {
            for (IWXRenderListener l : listeners) {
                l.onException(this, "wx_render_err_url", "empty url");
            }
            return;
        }
        // Unlike Weex, which loads and runs the bundle before calling back, this stub calls the
        // listeners before renderByUrl returns and ignores the render strategy.
        rootView = new FrameLayout(getUIContext());
        rootView.setBackgroundColor(Color.LTGRAY);
        for (IWXRenderListener l : listeners) {
            l.onViewCreated(this, rootView);
        }
        for (IWXRenderListener l : listeners) {
            l.onRenderSuccess(this, width, height);
        }
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    protected WXSDKInstance newNestedInstance() {
        return new WXSDKInstance(context);
    }

    /**
     * Empty in this stub, unlike Weex, which passes the result on to the instance's modules and
     * components.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        listeners.clear();
        rootView = null;
    }
}

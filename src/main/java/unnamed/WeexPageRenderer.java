package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.RuntimeWXSDKInstance;
import com.alibaba.lightapp.runtime.weex.WeexButler;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Renders a page's weex bundle into the page's view: the runtime's weex instance (which holds the
 * page) draws the url into a frame, its render events go to the registered listeners, and a page
 * with no bundle to render falls back.
 */
public class WeexPageRenderer {
    protected final Context context;
    protected final Bundle params;
    private final String originalUrl;
    private final List<IWXRenderListener> listeners = new CopyOnWriteArrayList<IWXRenderListener>();
    private PageBase page;
    private RuntimeWXSDKInstance instance;
    private FrameLayout container;
    private WeexButler.Callback callback;
    private String appId;
    private boolean exited;

    public WeexPageRenderer(Context context, Bundle params) {
        this.context = context;
        this.params = params;
        this.originalUrl = params != null ? params.getString("url") : null;
    }

    public void bindPage(PageBase page) {
        this.page = page;
    }

    public void handleCreate() {
        container = new FrameLayout(context);
        instance = new RuntimeWXSDKInstance(context);
        instance.pageContext = page;
        instance.registerRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance wx, View view) {
                if (container != null && view != null && view.getParent() == null) {
                    container.removeAllViews();
                    container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                for (IWXRenderListener l : listeners) {
                    l.onViewCreated(wx, view);
                }
            }

            @Override
            public void onRenderSuccess(WXSDKInstance wx, int width, int height) {
                for (IWXRenderListener l : listeners) {
                    l.onRenderSuccess(wx, width, height);
                }
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance wx, int width, int height) {
                for (IWXRenderListener l : listeners) {
                    l.onRefreshSuccess(wx, width, height);
                }
            }

            @Override
            public void onException(WXSDKInstance wx, String errCode, String msg) {
                for (IWXRenderListener l : listeners) {
                    l.onException(wx, errCode, msg);
                }
            }
        });
    }

    /** The app the page belongs to (corp and agent ids, -1 when unknown). */
    public void initAppContext(long corpId, long agentId, String appId) {
        this.appId = appId;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setCallback(WeexButler.Callback callback) {
        this.callback = callback;
    }

    public View getView() {
        return container;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    /** Draws the weex bundle at the url; with no url, the page falls back. */
    public void render(String url) {
        if (instance == null || exited) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.fallback(originalUrl);
            }
            return;
        }
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("bundleUrl", url);
        options.put("appId", appId);
        String pageName = Uri.parse(url).getLastPathSegment();
        instance.renderByUrl(pageName != null ? pageName : url, url, options, null, -1, -1, WXRenderStrategy.APPEND_ASYNC);
    }

    /** The back key goes to the page's plug-ins first; whether one of them took it. */
    public boolean handleBackPressed() {
        return page != null && !exited && page.sendEvent("back", null);
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && handleBackPressed();
    }

    /** A page-wide event (e.g. a page about to be reused) goes to the page's plug-ins. */
    public void dispatchEvent(String name, Map<String, Object> options) {
        if (page != null && !exited) {
            page.sendEvent(name, options != null ? new JSONObject(options) : null);
        }
    }

    /** The page is restored for another of the app's pages: what it showed goes. */
    public void handlePageRestoreEvent() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    public void handleDestroy() {
        if (instance != null) {
            instance.destroy();
        }
    }

    public void onPageExit() {
        exited = true;
    }

    public void destroy() {
        handleDestroy();
        listeners.clear();
        page = null;
    }
}

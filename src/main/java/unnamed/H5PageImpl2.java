/*
 * Implements a container page that draws its content with a Weex renderer instead of a web view,
 * while still offering the page, bridge and session calls of the hybrid container. The constructor
 * copies launch values from the params bundle into page data and picks a renderer. It then routes
 * the renderer's render and fallback callbacks to an optional WeexRenderCallback, registers the
 * plugins and looks up the session. applyParamsIfNeed is expected to run after construction, once
 * a session exists: it adds the page to the session and turns params into load, loading and
 * background events. doExit closes the page at most once and removes it from the session;
 * onRelease then clears the shared references and destroys the renderer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.eapp.core.container.plugin.WeexPagePlugin;
import com.alibaba.lightapp.runtime.miniapp.MiniAppContextWrapper;
import com.alibaba.lightapp.runtime.weex.WeexButler;
import com.alipay.mobile.h5container.api.H5Context;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.process.H5EventHandler;
import com.alipay.mobile.nebula.provider.H5PageHandlerProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulacore.config.H5PluginConfigManager;
import com.alipay.mobile.nebulacore.core.H5ScenarioImpl;
import com.alipay.mobile.nebulacore.env.H5Environment;
import com.alipay.mobile.nebulacore.plugin.H5ActionSheetPlugin;
import com.alipay.mobile.nebulacore.plugin.H5AlertPlugin;
import com.alipay.mobile.nebulacore.plugin.H5CameraPreviewSizesPlugin;
import com.alipay.mobile.nebulacore.plugin.H5DatePlugin;
import com.alipay.mobile.nebulacore.plugin.H5EmbedViewPlugin;
import com.alipay.mobile.nebulacore.plugin.H5HttpPlugin;
import com.alipay.mobile.nebulacore.plugin.H5JSInjectPlugin;
import com.alipay.mobile.nebulacore.plugin.H5LoadingPlugin;
import com.alipay.mobile.nebulacore.plugin.H5NotifyPlugin;
import com.alipay.mobile.nebulacore.plugin.H5PPDownloadPlugin;
import com.alipay.mobile.nebulacore.plugin.H5PermissionPlugin;
import com.alipay.mobile.nebulacore.plugin.H5ScreenBrightnessPlugin;
import com.alipay.mobile.nebulacore.plugin.H5ShakePlugin;
import com.alipay.mobile.nebulacore.plugin.H5StartParamPlugin;
import com.alipay.mobile.nebulacore.plugin.H5ToastPlugin;
import com.alipay.mobile.nebulacore.plugin.H5UrlInterceptPlugin;
import com.alipay.mobile.nebulacore.search.H5SearchPlugin;
import com.alipay.mobile.nebulacore.util.H5TimeUtil;
import com.alipay.mobile.nebulacore.wallet.H5AutoClickPlugin;
import com.alipay.mobile.nebulacore.wallet.H5LoggerPlugin;
import com.pnf.dex2jar9;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class H5PageImpl2 extends PageBase {
    /**
     * Optional veto supplied by the host: when it is set, doExit goes ahead only if shouldExit
     * returns true. onRelease clears it.
     */
    private H5Page.ExitHandler exitHandler;
    /**
     * Optional receiver for render success, render errors and fallback. Every forward checks it
     * for null, so it may be set late or never.
     */
    private WeexRenderCallback renderListener;
    /**
     * Guards applyParamsIfNeed, so adding the page to the session and sending the load events
     * happen only once per page.
     */
    private boolean paramsApplied = false;
    /**
     * True when this page is the only entry in the session's page stack right after being added.
     * It gates the automatic tiny loading event.
     */
    private boolean firstPage = false;
    private boolean webLoadingVisible = true;
    private boolean loadFinished = false;
    public boolean pageVisible = true;
    /**
     * doExit sets this before it sends any exit event. Later doExit calls skip all exit work, and
     * pageIsClose reports this value.
     */
    private boolean pageClosed = false;
    /**
     * Makes sendExitEvent send its two bridge events at most once.
     */
    private boolean exitEventSent = false;

    /**
     * Set by restorePage only when a restore actually rebuilds the page url.
     */
    public boolean pageRestored = false;
    private Context context;
    public WeexPageRenderer renderer;
    private Bundle params;
    private View contentView;
    /**
     * Starts as the renderer's view like contentView, but setRootView can replace it while
     * contentView keeps the renderer's view.
     */
    private View rootView;
    private H5Context h5Context;
    private H5Bridge bridge;
    private H5Session session;
    private H5PageData pageData;
    /**
     * Success flag from the most recent onCallbackResult call.
     */
    public boolean callbackSuccess = false;

    /**
     * Steps run in a fixed order: page data from params, then creating and wiring the renderer,
     * then views, context and bridge, then plugins, and finally the session lookup.
     */
    public H5PageImpl2(Context c, final Bundle params) {
        super();
        context = c;
        pageData = new H5PageData();
        H5PageData.markGlobalTime(System.currentTimeMillis(), 3);
        pageData.markTime(System.currentTimeMillis(), 4);
        pageData.setAppId(H5Utils.getString(params, "appId"));
        pageData.setPublicId(H5Utils.getString(params, "publicId"));
        pageData.setAppVersion(H5Utils.getString(params, "appVersion"));
        pageData.setOpenAppId(H5Utils.getString(params, "openAppId"));
        pageData.setShopId(H5Utils.getString(params, "shopId"));
        pageData.setCustomParams(H5Utils.getString(params, "customParams"));
        pageData.setReleaseType(H5Utils.getString(params, "release_type"));
        pageData.setSessionId(H5Utils.getString(params, "sessionId"));
        // isTinyApp and isPrerender default to false when missing, so an absent key gives "NO" and
        // 0.
        if (H5Utils.getBoolean(params, "isTinyApp", false)) {
            pageData.setIsTinyApp("YES");
        } else {
            pageData.setIsTinyApp("NO");
        }
        if (H5Utils.getBoolean(params, "isPrerender", false)) {
            pageData.setIsPrerender(1);
        } else {
            pageData.setIsPrerender(0);
        }
        this.params = params;
        // Only a miniWidgetType of exactly "miniWidgetWeex" selects MiniWidgetRenderer; any other
        // value, or none, uses WeexPageRenderer. The fallback callback below repeats the same
        // test.
        if (TextUtils.equals(this.params.getString("miniWidgetType"), "miniWidgetWeex")) {
            this.renderer = new MiniWidgetRenderer(this.context, params);
        } else {
            this.renderer = new WeexPageRenderer(this.context, params);
        }
        this.renderer.bindPage(this);
        this.renderer.handleCreate();
        if (this.params != null) {
            String appId = this.params.getString("appId");
            // The renderer's app context is set up only when appId is non-empty.
            if (!TextUtils.isEmpty(appId)) {
                this.renderer.initAppContext(-1L, -1L, appId);
            }
        }
        // Only render success and exceptions reach renderListener; view-created and refresh
        // notices are dropped.
        this.renderer.registerRenderListener(new IWXRenderListener() {
            @Override
            public final void onViewCreated(WXSDKInstance instance, View view) {
            }

            @Override
            public final void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                if (H5PageImpl2.this.renderListener != null) {
                    H5PageImpl2.this.renderListener.onRenderSuccess(instance, width, height);
                }
            }

            @Override
            public final void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
            }

            @Override
            public final void onException(WXSDKInstance instance, String errCode, String msg) {
                if (H5PageImpl2.this.renderListener != null) {
                    H5PageImpl2.this.renderListener.onRenderError(instance, errCode, msg);
                }
            }
        });
        this.renderer.setCallback(new WeexButler.Callback() {
            @Override
            public final void fallback(final String originalUrl) {
                dex2jar9.mark(dex2jar9.check() ? 1 : 0);
                // A mini widget never falls back to another page. It reports error code "11001" to
                // the listener, if there is one, and stops either way.
                if (TextUtils.equals(H5PageImpl2.this.params.getString("miniWidgetType"), "miniWidgetWeex")) {
                    H5TraceLog.logModule("mini_widget", "H5CoreTarget", new Object[]{"widget render fail not fallback"});
                    if (H5PageImpl2.this.renderListener != null) {
                        H5PageImpl2.this.renderListener.onRenderError(null, "11001", null);
                        return;
                    }
                    return;
                }
                AbSwitch.getInstance();
                // This switch defaults to on. When handleFallbackUrl returns false (no params, no
                // activity, no ddOriginUrl, or no fallbackUrl query parameter), control continues
                // to the downgrade steps below.
                if (AbSwitch.isEnabled("hybrid_enable_handle_default_weex_fallback", true)) {
                    // the fallback page has been opened instead, nothing else to do
                    if (H5PageImpl2.this.handleFallbackUrl()) {
                        return;
                    }
                }
                AbSwitch.getInstance();
                // Also on by default: doExit runs, sending the exit events and removing the page,
                // before onFallback is called. A host exitHandler can still veto the exit.
                if (AbSwitch.isEnabled("hybrid_enable_page_remove_when_weex_downgrade", true)) {
                    H5PageImpl2.this.doExit();
                }
                if (H5PageImpl2.this.renderListener != null) {
                    H5PageImpl2.this.renderListener.onFallback();
                }
            }
        });
        this.contentView = this.renderer.getView();
        this.rootView = this.contentView;
        this.h5Context = new H5Context(this.context);
        this.bridge = new H5Bridge(this);
        H5Service service = H5ServiceUtils.getH5Service();
        setParent(service.getItsOwnNode());
        long s = System.currentTimeMillis();
        // Plugins are registered in this order. The toast plugin is added only outside the wallet,
        // a configured "page" plugin only when the config manager creates one, and the JS inject
        // plugin only in debug builds.
        H5PluginManager h5PluginManager = getPluginManager();
        h5PluginManager.register(new H5AlertPlugin());
        h5PluginManager.register(new H5NotifyPlugin());
        h5PluginManager.register(new H5ShakePlugin());
        h5PluginManager.register(new WeexPagePlugin(this));
        h5PluginManager.register(new H5DatePlugin());
        h5PluginManager.register(new H5HttpPlugin());
        h5PluginManager.register(new H5UrlInterceptPlugin());
        h5PluginManager.register(new H5PPDownloadPlugin());
        h5PluginManager.register(new H5ActionSheetPlugin());
        h5PluginManager.register(new H5PermissionPlugin());
        h5PluginManager.register(new H5ScreenBrightnessPlugin());
        h5PluginManager.register(new H5LoggerPlugin());
        h5PluginManager.register(new H5AutoClickPlugin());
        h5PluginManager.register(new H5SearchPlugin(this));
        h5PluginManager.register(new H5LoadingPlugin(this));
        h5PluginManager.register(new H5StartParamPlugin());
        h5PluginManager.register(new H5EmbedViewPlugin());
        h5PluginManager.register(new H5CameraPreviewSizesPlugin());
        if (!H5Utils.isInWallet()) {
            h5PluginManager.register(new H5ToastPlugin());
        }
        H5Plugin pagePlugin = H5PluginConfigManager.getInstance().createPlugin("page", h5PluginManager);
        if (pagePlugin != null) {
            h5PluginManager.register(pagePlugin);
        }
        if (Nebula.DEBUG) {
            h5PluginManager.register(new H5JSInjectPlugin());
        }
        // The logged time starts at s, so it covers plugin registration only.
        H5TimeUtil.timeLog("create_page", "init_plugin", s);
        String sessionId = H5Utils.getString(this.params, "sessionId");
        // The session is looked up by the sessionId param. applyParamsIfNeed and doExit call
        // methods on it, so they rely on it being found here.
        this.session = Nebula.getService().getSession(sessionId);
        if (this.session != null) {
            H5Scenario s2 = this.session.getScenario();
            String bizScenario = H5Utils.getString(this.params, "bizScenario");
            // A scenario is built from bizScenario only when the session has none yet, so an
            // existing scenario is kept.
            if (!TextUtils.isEmpty(bizScenario) && s2 == null) {
                H5Log.d("H5CoreTarget", "set session scenario " + bizScenario);
                s2 = new H5ScenarioImpl(bizScenario);
                this.session.setScenario(s2);
            }
        }
    }

    @Override
    public H5Session getSession() {
        return this.session;
    }

    @Override
    public H5Context getContext() {
        return this.h5Context;
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public View getRootView() {
        return this.rootView;
    }

    @Override
    public void setRootView(View view) {
        this.rootView = view;
    }

    @Override
    public void loadUrl(String url) {
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        // A url that Nebula intercepts for tiny apps sends no event. Any other url becomes an
        // h5PageLoadUrl event carrying only the url, unlike sendLoadUrlEvent, which also adds
        // requestPreAuth, Referer and publicId.
        if (Nebula.interceptSchemeForTiny(url, this)) {
            H5Log.d("H5CoreTarget", "interceptSchemeForTiny " + url);
            return;
        }
        JSONObject param = new JSONObject();
        param.put("url", url);
        sendEvent("h5PageLoadUrl", param);
        H5Log.d("H5CoreTarget", "page loadurl");
    }

    @Override
    public H5JsBridge getBridge() {
        return this.bridge;
    }

    @Override
    public Bundle getParams() {
        return this.params;
    }

    @Override
    public boolean exitPage() {
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        try {
            H5PageHandlerProvider h5PageHandlerProvider = (H5PageHandlerProvider) Nebula.getProviderManager().getProvider(H5PageHandlerProvider.class.getName());
            if (!(h5PageHandlerProvider == null || getActivity() == null)) {
                boolean shouldStop = h5PageHandlerProvider.handlerPageExit(this, getActivity());
                if (shouldStop) {
                    H5Log.d("H5CoreTarget", "exitPage handler by h5PageHandlerProvider");
                    return false;
                }
            }
            return doExit();
        } catch (Throwable e) {
            H5Log.e("H5CoreTarget", e);
            return true;
        }
    }

    @Override
    public void setHandler(H5Page.ExitHandler handler) {
        this.exitHandler = handler;
    }

    @Override
    public H5PageData getPageData() {
        return this.pageData;
    }

    @Override
    public boolean pageIsClose() {
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        H5Log.d("H5CoreTarget", "pageIsClose " + this.pageClosed);
        return this.pageClosed;
    }

    @Override
    public void sendExitEvent() {
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        if (this.bridge != null && !this.exitEventSent) {
            this.exitEventSent = true;
            this.bridge.sendToWeb("beforeunload", null, null);
            this.bridge.sendToWeb("beforeDestroy", null, null);
        }
    }

    @Override
    public void applyParamsIfNeed() {
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        H5Log.d("H5CoreTarget", "very important step applyParams!!!!!");
        if (this.paramsApplied) {
            H5Log.d("H5CoreTarget", "applyParams only invoke once");
            return;
        }
        this.paramsApplied = true;
        this.session.addPage(this);
        Stack<H5Page> pages = this.session.getPages();
        if (pages != null && pages.size() == 1) {
            H5Log.d("H5CoreTarget", " is First Page");
            firstPage = true;
        }
        sendLoadUrlEvent();
        Bundle bundle = this.params;
        String eventType;
        JSONObject param;
        // Loading is shown automatically only in the tiny process, when the caller left
        // showLoading unset, for the first page, and not for a tiny web view. The
        // h5_show_tiny_loading config works as an opt-out list: if it contains the appId or "all",
        // nothing is sent. If the list is missing or cannot be parsed, the event is sent.
        if (H5Utils.isInTinyProcess() && TextUtils.isEmpty(H5Utils.getString(bundle, "showLoading")) && firstPage && !Nebula.isTinyWebView(bundle)) {
            String appId = H5Utils.getString(bundle, "appId");
            JSONArray whiteList = H5Utils.parseArray(H5Environment.getConfig("h5_show_tiny_loading"));
            if (whiteList == null || !(whiteList.contains(appId) || whiteList.contains("all"))) {
                param = new JSONObject();
                param.put("isTinyApp", Boolean.valueOf(true));
                sendEvent("showLoading", param);
            } else {
                H5Log.d("H5CoreTarget", appId + " not show TinyLoading");
            }
        }
        // The url key is skipped because sendLoadUrlEvent already used it. showLoading sends an
        // event only when true, backgroundColor sends h5PageBackground, and every other key is
        // ignored.
        for (String key : this.params.keySet()) {
            eventType = null;
            param = new JSONObject();
            if ("url".equals(key)) {
                H5Log.d("H5CoreTarget", key + " already sendEvent use loadUrlEvent");
            } else {
                int backgroundColor;
                if ("showLoading".equals(key)) {
                    if (H5Utils.getBoolean(this.params, key, false)) {
                        eventType = "showLoading";
                    }
                } else if ("backgroundColor".equals(key)) {
                    // force the color to be fully opaque
                    backgroundColor = H5Utils.getInt(this.params, key, -16777216) | 0xff000000;
                    // For example, a stored 0x336699 becomes 0xFF336699. A missing key falls back
                    // to -16777216, which is already 0xFF000000.
                    param.put(key, Integer.valueOf(backgroundColor));
                    eventType = "h5PageBackground";
                }
                if (!TextUtils.isEmpty(eventType)) {
                    sendEvent(eventType, param);
                }
            }
        }
        // sendLoadUrlEvent has already copied requestPreAuth into the load event. Once the key is
        // removed, later getBoolean reads of params get the false default.
        if (this.params != null) {
            this.params.remove("requestPreAuth");
        }
        H5Log.d("H5CoreTarget", "H5pageImpl applyParam");
    }

    @Override
    public void onRelease() {
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        if (this.bridge != null) {
            // detach the bridge and drop everything it still holds
            this.bridge.released = true;
            this.bridge.callbacks.clear();
            this.bridge.listeners.clear();
            this.bridge.listeners = null;
            this.bridge.callbacks = null;
            this.bridge.page = null;
        }
        this.bridge = null;
        this.params = null;
        this.context = null;
        this.session = null;
        this.h5Context = null;
        this.exitHandler = null;
        if (this.renderer != null) {
            this.renderer.destroy();
        }
        super.onRelease();
    }

    @Override
    public final void setRenderListener(WeexRenderCallback renderListener) {
        this.renderListener = renderListener;
    }

    @Override
    public String getUrl() {
        // Returns the renderer's original url, and the base class url only when there is no
        // renderer.
        return this.renderer != null ? this.renderer.getOriginalUrl() : super.getUrl();
    }

    public final void hideWebLoading() {
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        H5Log.d("H5CoreTarget", "hide web loading view");
        this.webLoadingVisible = false;
    }

    public final Activity getActivity() {
        // Unwraps a MiniAppContextWrapper one level. Returns null when its base context is not an
        // Activity, when the context is neither kind, or after onRelease has cleared the context.
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        if (this.context != null && (this.context instanceof MiniAppContextWrapper)) {
            Context context = ((MiniAppContextWrapper) this.context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        } else if (this.context instanceof Activity) {
            return (Activity) this.context;
        }
        return null;
    }

    public final boolean doExit() {
        // The order matters. pageClosed is set first, so a repeat call only logs and returns
        // false. The exit events go out before h5PageClosed, and the renderer is torn down before
        // the page leaves the session. Returns false when vetoed or already closed; otherwise it
        // returns the session's removePage result.
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        boolean fin = false;
        if (this.exitHandler == null || this.exitHandler.shouldExit()) {
            if (this.pageClosed) {
                H5Log.d("H5CoreTarget", "page already exited!");
            } else {
                this.pageClosed = true;
                if (this.bridge != null) {
                    sendExitEvent();
                }
                H5Log.d("H5CoreTarget", "exitPage");
                sendEvent("h5PageClosed", null);
                if (this.renderer != null) {
                    this.renderer.handleDestroy();
                    this.renderer.onPageExit();
                }
                fin = this.session.removePage(this);
            }
        } else {
            H5Log.w("H5CoreTarget", "page exit intercepted by host!");
        }
        return fin;
    }

    private void sendLoadUrlEvent() {
        // A non-empty bundle_page_weex_tpl replaces url as the address to load. With only url set,
        // the event carries the url and requestPreAuth (false when absent), Referer only if that
        // key exists, and publicId, which defaults to an empty string. When neither key is set, no
        // event is sent.
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        String url;
        JSONObject param = new JSONObject();
        String bundlePwTpl = H5Utils.getString(this.params, "bundle_page_weex_tpl");
        if (!TextUtils.isEmpty(bundlePwTpl)) {
            url = bundlePwTpl;
        } else {
            url = H5Utils.getString(this.params, "url");
        }
        String eventType = "";
        if (!TextUtils.isEmpty(url)) {
            // For tiny apps the global event handler is told first. Its failures are logged and do
            // not stop the load event.
            if (H5Utils.getBoolean(this.params, "isTinyApp", false)) {
                H5EventHandler handler = Nebula.getH5EventHandler();
                if (handler != null) {
                    try {
                        handler.onLoadUrlEvent();
                    } catch (Throwable e) {
                        H5Log.e("H5CoreTarget", e);
                    }
                }
            }
            eventType = "h5PageLoadUrl";
            param.put("url", url);
            param.put("requestPreAuth", Boolean.valueOf(H5Utils.getBoolean(this.params, "requestPreAuth", false)));
            if (this.params.containsKey("Referer")) {
                param.put("Referer", H5Utils.getString(this.params, "Referer"));
            }
            String publicId = H5Utils.getString(this.params, "publicId", "");
            param.put("publicId", publicId);
        }
        if (!TextUtils.isEmpty(eventType)) {
            sendEvent(eventType, param);
        }
    }

    public void restorePage(Bundle restoreParams) {
        // Acts only when the params url and the page name in restoreParams are both non-empty. It
        // marks the page restored and builds the url for that page. Then it writes url and page
        // back into params so later reads see them, and it asks the renderer to reuse its
        // instance, passing the new url as both bundleUrl and originalUrl.
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        if (this.renderer != null && this.params != null && restoreParams != null) {
            String origUrl = this.params.getString("url");
            String pageName = restoreParams.getString("page");
            if (!TextUtils.isEmpty(origUrl) && !TextUtils.isEmpty(pageName)) {
                this.pageRestored = true;
                this.renderer.handlePageRestoreEvent();
                String url = LaunchModeChecker.buildPageUrl(origUrl, pageName);
                this.params.putString("url", url);
                this.params.putString("page", pageName);
                Map<String, Object> options = new HashMap<>();
                options.put("bundleUrl", url);
                options.put("originalUrl", url);
                this.renderer.dispatchEvent("weex_single_page_will_reuse", options);
            }
        }
    }

    public void onCallbackResult(boolean success, String errorCode, String errorMessage) {
        // Only the success flag is kept; the error code and message are dropped.
        this.callbackSuccess = success;
    }

    protected final boolean handleFallbackUrl() {
        // Reads fallbackUrl from the query of the ddOriginUrl param. For example, an origin whose
        // query holds fallbackUrl=P opens P in a new page and finishes the current activity.
        // Returns true only in that case; every missing piece returns false, so the caller can
        // take the downgrade path instead.
        dex2jar9.mark(dex2jar9.check() ? 1 : 0);
        if (getParams() == null || getActivity() == null) {
            H5TraceLog.logModule("mini_app", "H5CoreTarget", new Object[]{"handle fall back url with no action : params or activity is null"});
            return false;
        }
        String originalUrl = getParams().getString("ddOriginUrl");
        if (TextUtils.isEmpty(originalUrl)) {
            H5TraceLog.log("H5CoreTarget", new Object[]{"can't detect original url"});
            return false;
        }
        Uri uri = Uri.parse(originalUrl);
        if (uri != null) {
            String fallbackUrl = uri.getQueryParameter("fallbackUrl");
            if (TextUtils.isEmpty(fallbackUrl)) {
                H5TraceLog.log("H5CoreTarget", new Object[]{"can't detect fallback url"});
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", fallbackUrl);
            H5Navigator.open(getActivity(), bundle);
            // Finishing the activity closes the host that showed this page, so the opened fallback
            // page takes its place.
            getActivity().finish();
            return true;
        }
        H5TraceLog.log("H5CoreTarget", new Object[]{"parse url fail : " + originalUrl});
        return false;
    }
}

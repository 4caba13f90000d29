/*
 * Weex SDK instance that also serves as a page host and H5 page holder for runtime plugins. The
 * constructor points its InstanceBridge at a shared executor, which starts each task through the
 * Doraemon THREAD artifact, and registers a URL filter with UrlFilterRegistry; destroy removes
 * that filter again. renderByUrl keeps the render options so getOriginalUrlFromConfig can read
 * originalUrl from them later. Several PageHost methods are minimal here: reload and the console
 * do nothing, getRealUrl returns its input, and getCurrentUrl is the bundle URL.
 */
package com.alibaba.lightapp.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.lightapp.runtime.miniapp.MiniAppContextWrapper;
import com.alibaba.lightapp.runtime.weex.monitor.WeexLogger;
import com.pnf.dex2jar1;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXLogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AbSwitch;
import unnamed.BuildEnv;
import unnamed.WebRuntimeSettings;
import unnamed.DomainWhiteList;
import unnamed.GraySwitchManager;
import unnamed.H5Page;
import unnamed.H5PageHolder;
import unnamed.InstanceBridge;
import unnamed.PageHost;
import unnamed.RuntimeLog;
import unnamed.UrlFilterRegistry;

public class RuntimeWXSDKInstance extends WXSDKInstance implements PageHost, H5PageHolder {
    public INuvaContext nuvaContext;
    public H5Page pageContext;
    /**
     * Replaced on every renderByUrl, either by the caller's own map (the same object, so later
     * changes by either side are shared) or by a fresh empty map.
     */
    public Map<String, Object> renderOptions = new HashMap<String, Object>();
    private PageHost.Console consoleListener = new ConsoleListener();
    /**
     * With the hybrid_white_list_new switch on (default true), DomainWhiteList decides. Otherwise
     * a debug build allows everything after logging a banner, and a release build allows only a
     * URL whose host matches an entry of DomainWhiteList.domains; an empty URL, a URL without a
     * host, or no match is refused.
     */
    private UrlFilterRegistry.UrlFilter urlFilter = new UrlFilterRegistry.UrlFilter() {
        @Override
        public final boolean isAllowed(String url) {
            boolean allowed = true;
            AbSwitch.getInstance();
            if (AbSwitch.isEnabled("hybrid_white_list_new", true)) {
                // getRealUrl returns its input in this class, so both arguments are the same URL
                // unless a subclass overrides it.
                allowed = DomainWhiteList.isInWhiteList(url, getRealUrl(url));
            } else {
                if (BuildEnv.debug) {
                    Log.e("RimetWebView", "------------------ DEBUG ------------------");
                } else {
                    boolean matched;
                    if (!TextUtils.isEmpty(url)) {
                        String host = extractHost(getRealUrl(url));
                        if (!TextUtils.isEmpty(host)) {
                            Iterator iterator = DomainWhiteList.domains.iterator();

                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }

                                String domain = (String) iterator.next();
                                // Empty entries are skipped, and the first matching domain ends
                                // the search.
                                if (!TextUtils.isEmpty(domain) && hostMatchesDomain(host, domain)) {
                                    matched = true;
                                    return matched;
                                }
                            }
                        }
                    }

                    matched = false;
                    return matched;
                }

                return allowed;
            }

            return allowed;
        }
    };
    /**
     * Built in a field initializer, so it exists before the constructor body sets its executor and
     * filter registry.
     */
    public InstanceBridge bridge = new InstanceBridge(this);

    public RuntimeWXSDKInstance(Context c) {
        super(c);
        // The executor is created by the first construction and reused by later instances.
        if (ThreadExecutor.instance == null) {
            ThreadExecutor.instance = new ThreadExecutor();
        }
        this.bridge.executor = ThreadExecutor.instance;
        this.bridge.filterRegistry = UrlFilterRegistry.getInstance();
        // Balanced by removeFilter in destroy; an instance that is never destroyed stays
        // registered.
        UrlFilterRegistry.getInstance().addFilter(this.urlFilter);
    }

    @Override
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, int width, int height, WXRenderStrategy flag) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (options != null) {
            this.renderOptions = options;
        } else {
            this.renderOptions = new HashMap<String, Object>();
        }
        // colorScheme goes into the caller's map, which is also the stored renderOptions, only
        // when options is non-null and the gray switch is on.
        if (options != null) {
            GraySwitchManager.getInstance();
            if (GraySwitchManager.isEnabled("rollback_android_darkmode_weex_4716x")) {
                options.put("colorScheme", WebRuntimeSettings.getColorScheme());
            }
        }
        super.renderByUrl(pageName, url, options, jsonInitData, width, height, flag);
    }

    @Override
    protected WXSDKInstance newNestedInstance() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Nested instances are of the same type, so each also registers its own filter and uses
        // the shared executor.
        return new RuntimeWXSDKInstance(this.getContext());
    }

    @Override
    public Context getUIContext() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Context uiContext = super.getUIContext();
        // Unwraps one MiniAppContextWrapper layer so UI code receives its base context.
        return uiContext instanceof MiniAppContextWrapper ? ((MiniAppContextWrapper) uiContext).getBaseContext() : uiContext;
    }

    /**
     * Returns originalUrl from the render options as a string; when it is missing or empty, logs
     * to both loggers and returns an empty string, never null.
     */
    public final String getOriginalUrlFromConfig() {
        String originalUrl = "";
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.renderOptions != null && this.renderOptions.get("originalUrl") != null) {
            originalUrl = this.renderOptions.get("originalUrl").toString();
            if (!TextUtils.isEmpty(originalUrl)) {
                return originalUrl;
            }
        }

        WXLogUtils.e("originalUrl is empty");
        RuntimeLog.error("WeexButler", "originalUrl is empty");
        return originalUrl;
    }

    /**
     * 返回 Activity 类型的 Context，否则返回 null
     * @return
     */
    @Override
    public Activity getActivity() {
        return getContext() != null && getContext() instanceof Activity ? (Activity) this.getContext() : null;

    }

    @Override
    public INuvaContext getNuvaContext() {
        return this.nuvaContext;
    }

    @Override
    public void reload() {
    }

    @Override
    public String getRealUrl(String url) {
        return url;
    }

    @Override
    public String getCurrentUrl() {
        return this.getBundleUrl();
    }

    @Override
    public PageHost.Console console() {
        return this.consoleListener;
    }

    @Override
    public void destroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The filter is removed before the SDK teardown. Any Throwable from either step is logged
        // and swallowed, so a failing removal also skips super.destroy.
        synchronized (this) {
            try {
                UrlFilterRegistry.getInstance().removeFilter(urlFilter);
                super.destroy();
            } catch (Throwable e) {
                WeexLogger.traceApp("RuntimeWXSDKInstance", e.getMessage());
            }
        }
    }

    /**
     * A domain with a leading dot matches any host ending with it, e.g. ".example.com" matches
     * "a.example.com" but not "example.com"; otherwise the match is exact or a subdomain, so
     * "example.com" matches "a.example.com" but not "badexample.com".
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private static String extractHost(String url) {
        String host = null;
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            boolean useUriParser = WebRuntimeSettings.getBoolean("CLOUD_SETTING_WEBVIEW_GET_DOMAIN_NEW", true);
            if (useUriParser) {
                try {
                    Uri uri = Uri.parse(url);
                    host = uri.getHost();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                Pattern pattern = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*://(?:[^/?#]*@)?([^/?#:]+)");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    host = matcher.group(1);
                }
            }
        }

        return host;
    }

    @Override
    public final H5Page getH5Page() {
        return pageContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The bridge receives the result before the SDK's own handling.
        if( bridge != null ) {
            bridge.onActivityResult( requestCode, resultCode, intent );
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Console that discards all messages.
     */
    public final class ConsoleListener implements PageHost.Console {
        @Override
        public final void info(Object... msgs) {

        }

        @Override
        public final void warn(Object... msgs) {

        }
    }

    /**
     * Each command is started through the THREAD artifact, which is looked up again on every call.
     */
    static final class ThreadExecutor implements Executor {
        private static RuntimeWXSDKInstance.ThreadExecutor instance;

        @Override
        public final void execute(Runnable command) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            thread.start(command);
        }
    }
}

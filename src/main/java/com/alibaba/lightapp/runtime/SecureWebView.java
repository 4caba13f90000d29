/*
 * WebView that keeps its own record of the JavaScript interfaces added to it; before each URL
 * navigation it detaches all of them and re-attaches them only if the UrlVerifier accepts the
 * target. addJavascriptInterface and removeJavascriptInterface maintain the record, while the
 * private helpers call the superclass methods directly, so the record survives a detach. Every
 * constructor runs initSecurity, which installs the default verifier (it accepts every URL),
 * routes link navigation through the same check, and removes a built-in bridge on API levels 11 to
 * 16.
 */
package com.alibaba.lightapp.runtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.pnf.dex2jar1;
import com.uc.webview.export.WebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.NuvaWebViewClient;

public class SecureWebView extends NuvaWebView {

    /**
     * Created on demand; since the field has no initializer, a map created by an override called
     * during a superclass constructor is not reset afterwards.
     */
    private Map<String, Object> jsInterfaces;
    private UrlVerifier verifier;

    protected void setVerifier(UrlVerifier verifier) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Null is refused because every load path dereferences the verifier.
        if (verifier == null) {
            throw new RuntimeException("Verifier for SecureWebView should not be null.");
        }

        this.verifier = verifier;
    }

    public SecureWebView(Context context, AttributeSet attrs, int defStyle,
                         boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        this.initSecurity();
    }

    public SecureWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initSecurity();
    }

    public SecureWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initSecurity();
    }

    public SecureWebView(Context context) {
        super(context);
        this.initSecurity();
    }

    public SecureWebView(Context context, boolean isSystemCore) {
        super(context, isSystemCore);
        this.initSecurity();
    }

    private void initSecurity() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        setVerifier(new UrlVerifier());
        setNuvaWebViewClient(new NuvaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link navigations get the same detach-then-verify treatment as loadUrl.
                removeAllJsInterfaces();
                if (verifier.verifyUrl(url)) {
                    restoreJsInterfaces();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Removed only on API levels 11 through 16; going through the override also drops the name
        // from jsInterfaces.
        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            this.removeJavascriptInterface("searchBoxJavaBridge_");
        }

    }

    @Override
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        ensureJsInterfaceMap();
        // Recorded before attaching, so later navigations can restore it; a repeated name replaces
        // the stored object, and ConcurrentHashMap rejects a null name or object with
        // NullPointerException.
        jsInterfaces.put(name, object);
        super.addJavascriptInterface(object, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        // A null name skips the map, which cannot hold null keys, but still reaches the
        // superclass.
        if (name != null) {
            ensureJsInterfaceMap();
            jsInterfaces.remove(name);
        }
        super.removeJavascriptInterface(name);
    }

    @Override
    public void loadUrl(String url) {
        // javascript: URLs and null skip the detach and check, so the current interfaces stay
        // attached.
        if (url != null && !url.startsWith("javascript:")) {
            removeAllJsInterfaces();
            if (verifier.verifyUrl(url)) {
                restoreJsInterfaces();
            }
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        removeAllJsInterfaces();
        // This variant asks verifyUrlWithHeaders with the URL only, and does not exempt
        // javascript: URLs.
        if (verifier.verifyUrlWithHeaders(url)) {
            restoreJsInterfaces();
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        removeAllJsInterfaces();
        restoreJsInterfaces();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding, String historyUrl) {
        removeAllJsInterfaces();
        restoreJsInterfaces();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    private void removeAllJsInterfaces() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ensureJsInterfaceMap();
        // Calls the superclass directly so the names stay in jsInterfaces for restoreJsInterfaces.
        for (String name : jsInterfaces.keySet()) {
            super.removeJavascriptInterface(name);
        }
    }

    private void restoreJsInterfaces() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ensureJsInterfaceMap();
        for (String name : jsInterfaces.keySet()) {
            super.addJavascriptInterface(jsInterfaces.get(name), name);
        }
    }

    private void ensureJsInterfaceMap() {
        if (jsInterfaces == null) {
            jsInterfaces = new ConcurrentHashMap<String, Object>();
        }
    }

    /**
     * url验证器，默认验证规则为放行所有url。
     */
    public class UrlVerifier {

        /**
         * setVerifier is protected, so a subclass installs a verifier that overrides these two
         * checks.
         */
        public boolean verifyUrl(String url) {
            return true;
        }

        public boolean verifyUrlWithHeaders(String url) {
            return true;
        }
    }
}

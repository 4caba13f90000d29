// Stand-in for the UC web view: a frame holding Android's WebView (its core view), to which each call is handed on.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView core;
    private final WebSettings settings;
    private WebViewClient client;

    public WebView(Context context) {
        this(context, null, 0);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        core = new android.webkit.WebView(context);
        settings = new WebSettings(core.getSettings());
        addView(core, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only these four page events reach the client given to setWebViewClient; other callbacks
        // of Android's WebViewClient, such as SSL errors or intercepted requests, keep Android's
        // default handling here, while the UC web view's own client hears more of them.
        core.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client != null && client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                if (client != null) {
                    client.onPageStarted(WebView.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (client != null) {
                    client.onPageFinished(WebView.this, url);
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                                        String failingUrl) {
                if (client != null) {
                    client.onReceivedError(WebView.this, errorCode, description, failingUrl);
                }
            }
        });
    }

    /** Android's WebView is always the core, whatever isSystemCore says. */
    public WebView(Context context, boolean isSystemCore) {
        this(context, null, 0);
    }

    public View getCoreView() {
        return core;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    public void loadUrl(String url) {
        core.loadUrl(url);
    }

    public void loadUrl(String url, java.util.Map<String, String> additionalHttpHeaders) {
        core.loadUrl(url, additionalHttpHeaders);
    }

    public void loadData(String data, String mimeType, String encoding) {
        core.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        core.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        core.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        core.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        core.removeJavascriptInterface(name);
    }

    public String getUrl() {
        return core.getUrl();
    }

    public String getTitle() {
        return core.getTitle();
    }

    public boolean canGoBack() {
        return core.canGoBack();
    }

    public void goBack() {
        core.goBack();
    }

    public void reload() {
        core.reload();
    }

    public void stopLoading() {
        core.stopLoading();
    }

    public void clearHistory() {
        core.clearHistory();
    }

    public void onPause() {
        core.onPause();
    }

    public void onResume() {
        core.onResume();
    }

    public void pauseTimers() {
        core.pauseTimers();
    }

    public void resumeTimers() {
        core.resumeTimers();
    }

    public void destroy() {
        removeView(core);
        core.destroy();
    }
}

package com.alibaba.dingtalk.runtimebase.web;

import android.content.Context;
import android.view.ViewGroup;

import com.uc.webview.export.WebView;

/**
 * The runtime's web view as the screens hold it: a view that they add to their layouts, with the
 * page lifecycle named after the activity's.
 */
public class WebViewWrapper extends WebView {

    public WebViewWrapper(Context context) {
        super(context);
    }

    public void clearWebContent() {
        stopLoading();
        loadUrl("about:blank");
        clearHistory();
    }

    public void fireEvent(String key, Object object) {
    }

    public void handleCreate() {
    }

    public void handleDestroy() {
        destroy();
    }

    public void handlePause() {
        onPause();
    }

    public void handleResume() {
        onResume();
    }

    public void postDestroy() {
    }

    public void preDestroy() {
    }

    /** Takes the view out of the layout that holds it. */
    public void releaseWebView(boolean flag) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}

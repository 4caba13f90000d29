package com.alibaba.dingtalk.runtimebase.web;

import com.uc.webview.export.WebSettings;

import com.uc.webview.export.WebViewClient;


public class WebViewWrapper {
    private WebViewClient webViewClient;

    public boolean canGoBack() {
        return false;
    }

    public void clearWebContent() {
    }

    public void fireEvent(String key, Object object) {
    }

    public WebSettings getSettings() {
        return null;
    }

    public boolean getVisibility() {
        return false;
    }

    public void goBack() {
    }

    public void handleCreate() {
    }

    public void handleDestroy() {
    }

    public void handlePause() {
    }

    public void handleResume() {
    }

    public void loadUrl(String key) {
    }

    public void postDestroy() {
    }

    public void preDestroy() {
    }

    public void releaseWebView(boolean flag) {
    }

    public void setLayerType(int value, Object object) {
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }
}

package com.alibaba.dingtalk.runtimebase.web;


public class WebViewWrapper {

    public boolean canGoBack() {
        return false;
    }

    public void clearWebContent() {
    }

    public void fireEvent(String key, Object object) {
    }

    public Object getSettings() {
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
}

/*
 * Defines the contract for a fragment that hosts a web runtime. Callers drive its lifecycle
 * (attach, pause, restore, destroy), navigation (load, reload, back, key handling), JavaScript
 * event delivery and activity-result forwarding through it, and read page state and views back
 * from it. Only getWebView has a body.
 */
package com.alibaba.lightapp.runtime.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

import unnamed.RuntimeListener;

public abstract class BaseRuntimeFragment extends Fragment {
    public abstract void attachContext(Context context);
    public abstract void destroyRuntime();
    public abstract void pauseRuntime();
    public abstract void restoreState(Bundle savedInstanceState);
    /**
     * Sends a named event with JSON parameters to the page's JavaScript side.
     */
    public abstract void callJsEvent(String event, JSONObject params);
    public abstract void handleActivityResult(int requestCode, int resultCode, final Intent data);
    public abstract String getPageId();
    public abstract String getUrl();
    public abstract String getTitle();
    public abstract void loadUrl(String url);
    public abstract void reload();
    public abstract boolean handleKeyDown(int keyCode, KeyEvent event);
    public abstract boolean canGoBack();
    public abstract boolean isLoading();
    public abstract void refreshPage();
    public abstract ViewGroup getRootView();
    public abstract ViewGroup getContentView();
    public abstract void setListener(RuntimeListener runtimeListener);

    /**
     * Returns null unless a subclass overrides it, so callers must handle a fragment that exposes
     * no WebView.
     */
    public WebView getWebView(){
        return null;
    }
}

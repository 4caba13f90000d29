package com.alibaba.dingtalk.runtimebase.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import unnamed.WebPage;

/**
 * The web runtime's entry page: one web view that loads the URLs it is given and tells its client
 * of each page's start and finish; the client may take over a URL instead of loading it.
 */
public class WebPageImpl implements WebPage {
    private final WebViewWrapper webView;
    private Client client;
    private PageStatusCheckListener statusCheckListener;
    private boolean clearHistoryOnFinish;

    public WebPageImpl(Context context) {
        webView = new WebViewWrapper(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client != null && client.shouldInterceptUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (client != null) {
                    client.onPageStarted(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (clearHistoryOnFinish) {
                    clearHistoryOnFinish = false;
                    view.clearHistory();
                }
                if (client != null) {
                    client.onPageFinished(url);
                }
                if (statusCheckListener != null) {
                    statusCheckListener.onPageStatusCheck(url);
                }
            }
        });
    }

    @Override
    public void setClient(Client client) {
        this.client = client;
    }

    @Override
    public WebViewWrapper getWebViewWrapper() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Loads the URL; a non-zero clearHistoryprev forgets the pages before it. */
    @Override
    public void loadUrl(String url, int clearType, int clearHistoryprev) {
        clearHistoryOnFinish = clearHistoryprev != 0;
        webView.loadUrl(url);
    }

    /** Loads the entry URL again; false when there is none. */
    @Override
    public boolean reloadEntry(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return false;
        }
        webView.loadUrl(originUrl);
        return true;
    }

    @Override
    public void handleCreate() {
        webView.handleCreate();
    }

    @Override
    public void handlePause() {
        webView.handlePause();
    }

    @Override
    public void handleResume() {
        webView.handleResume();
    }

    @Override
    public void handleStart() {
    }

    @Override
    public void handleStop() {
    }

    @Override
    public void handleDestroy() {
        webView.handleDestroy();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    /** The page asks for no activity results (no file or photo pickers here). */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void setOnPageStatusCheckListener(PageStatusCheckListener listener) {
        this.statusCheckListener = listener;
    }
}

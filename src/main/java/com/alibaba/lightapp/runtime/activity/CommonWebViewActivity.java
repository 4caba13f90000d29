package com.alibaba.lightapp.runtime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.CommonWebPresenter;

/**
 * The common web page: it shows the page that the intent's "url" names in a web view, titled
 * with the page's title; back goes back in the page's history first.
 */
public class CommonWebViewActivity extends WebViewBaseActivity {
    protected WebView webView;
    protected CommonWebPresenter presenter;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter(this);
        url = presenter.getUrl(getIntent());
        if (TextUtils.isEmpty(url) || !presenter.checkLogin()) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (!TextUtils.isEmpty(view.getTitle())) {
                    setTitle(view.getTitle());
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    protected CommonWebPresenter createPresenter(Activity activity) {
        return new CommonWebPresenter(activity);
    }

    /** How long after opening the page its permissions are asked for; -1 never. */
    protected long getNecessaryPermissionsDelayMillis() {
        return 0L;
    }

    /** Opens the chat that the page offers; pages without one have none. */
    protected void openChat() {
    }

    /** The address of the page shown now. */
    public String getUrl() {
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            return webView.getUrl();
        }
        return url;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

/*
 * A fragment that runs a web page for the host, using a JavaScript-enabled web view inside a frame
 * layout. The url to show is kept in pendingUrl, so a load asked for before the view exists is
 * carried out in onCreateView; that url wins over the model's. The web view lives only from
 * onCreateView until destroyRuntime, which is why nearly every method checks it for null and then
 * does nothing. The loading flag follows the web view client's page start and finish calls.
 */
package com.alibaba.lightapp.runtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.lightapp.runtime.model.WebViewModel;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import org.json.JSONObject;

import unnamed.RuntimeListener;

/**
 * A web page runtime in a fragment: a web view that loads the model's page, goes back in its
 * history on the back key, and hands script events to the page.
 */
public class RuntimeWebViewFragment extends BaseRuntimeFragment {
    /**
     * Key under which newInstance stores the serialized model; onCreateView reads it back from the
     * arguments.
     */
    private static final String ARG_MODEL = "web_view_model";

    /**
     * Set by attachContext; when present, the views are built on it instead of on the inflater's
     * context.
     */
    private Context hostContext;
    private FrameLayout rootView;
    private WebView webView;
    private RuntimeListener listener;
    /**
     * True from onPageStarted until onPageFinished, and false before any page has started.
     */
    private boolean loading;
    /**
     * The url last passed to loadUrl, kept even while no web view exists; getUrl falls back to it.
     */
    private String pendingUrl;

    public static RuntimeWebViewFragment newInstance(WebViewModel model) {
        RuntimeWebViewFragment fragment = new RuntimeWebViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = hostContext != null ? hostContext : inflater.getContext();
        rootView = new FrameLayout(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
            }
        });
        rootView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With pendingUrl "b" and model url "a", "b" is loaded; the model's url is used only when
        // loadUrl was never called.
        WebViewModel model = getArguments() != null ? (WebViewModel) getArguments().getSerializable(ARG_MODEL) : null;
        String url = pendingUrl != null ? pendingUrl : (model != null ? model.getUrl() : null);
        if (url != null) {
            // loadUrl stores the url into pendingUrl again before loading it.
            loadUrl(url);
        }
        return rootView;
    }

    @Override
    public void attachContext(Context context) {
        this.hostContext = context;
    }

    @Override
    public void destroyRuntime() {
        if (webView != null) {
            webView.destroy();
            // Cleared after destroy, so later calls skip the view and getUrl answers from
            // pendingUrl.
            webView = null;
        }
    }

    @Override
    public void pauseRuntime() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
    }

    /** Tells the page's script of the event (a "document" event with the params as its detail). */
    @Override
    public void callJsEvent(String event, JSONObject params) {
        if (webView != null && event != null) {
            // quote makes the event name a JavaScript string literal. For event "resume" and
            // params {"a":1} this runs document.dispatchEvent(new CustomEvent("resume", {detail:
            // {"a":1}})); the script's result is not read.
            webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                    + ", {detail: " + (params != null ? params.toString() : "null") + "}))", null);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public String getPageId() {
        // The identity hash of this fragment object, so the id stays the same while the instance
        // lives but differs for each new instance.
        return String.valueOf(System.identityHashCode(this));
    }

    @Override
    public String getUrl() {
        return webView != null ? webView.getUrl() : pendingUrl;
    }

    @Override
    public String getTitle() {
        return webView != null ? webView.getTitle() : null;
    }

    @Override
    public void loadUrl(String url) {
        // Stored first, so a call made before onCreateView still takes effect when the view is
        // built.
        pendingUrl = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the web view has history; returning false lets the
        // host handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void refreshPage() {
        if (webView != null) {
            // Resumes the web view, undoing pauseRuntime's onPause; the page is not reloaded.
            webView.onResume();
        }
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public ViewGroup getContentView() {
        // The content is the web view itself, while the root view is the frame holding it.
        return webView;
    }

    @Override
    public void setListener(RuntimeListener runtimeListener) {
        this.listener = runtimeListener;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}

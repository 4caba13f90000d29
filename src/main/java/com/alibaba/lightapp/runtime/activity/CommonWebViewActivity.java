package com.alibaba.lightapp.runtime.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.android.rimet.R;
import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginManager;
import com.alibaba.lightapp.runtime.SecureWebView;
import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment;
import com.alibaba.lightapp.runtime.plugin.internal.ATMBle;
import com.alibaba.lightapp.runtime.plugin.internal.Focus;
import com.alibaba.lightapp.runtime.plugin.internal.Guide;
import com.alibaba.lightapp.runtime.plugin.internal.Health;
import com.alibaba.lightapp.runtime.plugin.ui.InputPanel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonWebPresenter;
import unnamed.JsBridge;
import unnamed.JsStatementQueue;
import unnamed.PageHost;

/**
 * The common web page: it shows the page that the intent's "url" names in a web view, titled
 * with the intent's "title", or else the page's title; back goes back in the page's history first.
 * The page's script calls the plug-ins through the "JsBridge" interface; their answers come back
 * as calls of the page's JsBridgeCallback.
 */
public class CommonWebViewActivity extends WebViewBaseActivity implements PageHost {
    protected SecureWebView webView;
    protected PluginManager pluginManager;
    protected CommonWebPresenter presenter;
    /** The bar over the page; its second line is free for the page's own status. */
    protected TitleBar titleBar;
    /** The container's page fragments by url, its tab pages and the pages kept for going back. */
    protected final Map<String, BaseRuntimeFragment> fragmentMap = new LinkedHashMap<String, BaseRuntimeFragment>();
    protected final List<BaseRuntimeFragment> tabFragments = new ArrayList<BaseRuntimeFragment>();
    protected final List<BaseRuntimeFragment> cachedFragments = new ArrayList<BaseRuntimeFragment>();
    private String url;

    /** The title bar: the page's title and a second line under it. */
    public final class TitleBar {
        private CharSequence subtitle;

        /** Shows the text as the second line of the bar; the icon and the clickable flag are not drawn here. */
        public void setSubtitle(String text, String iconUrl, boolean clickable) {
            subtitle = text;
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setSubtitle(text);
            }
        }

        public CharSequence getSubtitle() {
            return subtitle;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter(this);
        url = presenter.getUrl(getIntent());
        if (TextUtils.isEmpty(url) || !presenter.checkLogin()) {
            finish();
            return;
        }
        // the title the opener gave stays; without one the page's own title shows
        final String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new SecureWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        ((WebView) webView.getCoreView()).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        pluginManager = new PluginManager(this);
        pluginManager.scriptQueue = new JsStatementQueue(webView);
        for (Plugin plugin : new Plugin[]{new ATMBle(), new Health(), new Focus(), new Guide(), new InputPanel()}) {
            pluginManager.register(plugin.getClass().getSimpleName(), plugin);
        }
        webView.setPluginManager(pluginManager);
        webView.addJavascriptInterface(new JsBridge(webView), "JsBridge");
        setContentView(R.layout.common_webview_page);
        ((ViewGroup) findViewById(R.id.webview_container)).addView(webView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar = new TitleBar();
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

    @Override
    protected void onResume() {
        super.onResume();
        if (pluginManager != null) {
            pluginManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (pluginManager != null) {
            pluginManager.onPause();
        }
        super.onPause();
    }

    @Override
    public Console console() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getCurrentUrl() {
        return getUrl();
    }

    @Override
    public String getRealUrl(String originUrl) {
        return originUrl;
    }

    @Override
    public INuvaContext getNuvaContext() {
        return null;
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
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

    /** Removes a page fragment of the container and ends its runtime. */
    protected void destroyFragment(BaseRuntimeFragment fragment) {
        if (fragment == null) {
            return;
        }
        fragment.destroyRuntime();
        if (fragment.isAdded()) {
            getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Lets the web view go; a page that still talks to its page after closing keeps it until it is done. */
    protected void releaseResources() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
        releaseResources();
        super.onDestroy();
    }
}

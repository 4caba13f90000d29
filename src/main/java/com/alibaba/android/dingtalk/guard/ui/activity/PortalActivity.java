/*
 * Shows a web page whose URL arrives as an intent extra, either in a runtime entry obtained from
 * ServiceLocator or in a plain Android WebView when the launch intent turns that off. start()
 * builds the launch intent and picks the mode from the URL. In both modes, links with the
 * deep-link prefixes go to the Navigator, set deepLinkHandled and finish the activity. onDestroy
 * uses that flag to decide whether to call AlphaManager.startAlphaServer. In WebView mode, a load
 * error stores failedUrl and shows a refresh menu item that reloads it.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.CommonUtils;

import unnamed.AlphaLogger;
import com.alibaba.android.rimet.R;
import unnamed.ServiceLocator;
import unnamed.TrackUtil;
import unnamed.WebPage;

public class PortalActivity extends DingtalkBaseActivity {

    /**
     * Runtime page; null in WebView mode or when creation fails, so every lifecycle forward checks
     * it first.
     */
    WebPage runtimeEntry;
    private String pageUrl;
    private WebView fallbackWebView;
    private MenuItem refreshItem;
    /**
     * Set only by MyWebViewClient.onReceivedError; a non-empty value makes the refresh item
     * visible, and a retry clears it.
     */
    private String failedUrl;
    private FrameLayout webContainer;
    /**
     * Defaults to true, so an intent without the extra uses the runtime path.
     */
    private boolean ucWebViewSupport = true;
    /**
     * Captured activity context, used as the Navigator's origin in both URL interceptors.
     */
    Context context = PortalActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.dt_alpha_setting_protal));
        setContentView(R.layout.activity_portal);
        // Paired with setPageShowing(false) in onDestroy.
        AlphaManager.getInstance().setPageShowing(true);

        // If reading the extras throws, pageUrl stays null and the runtime path is still chosen.
        try {
            Intent intent = getIntent();
            pageUrl = intent.getStringExtra("params_url");
            ucWebViewSupport = intent.getBooleanExtra("params_ucwebview_support", true); 
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both modes add one full-size child to this container (-1 is MATCH_PARENT).
        webContainer = (FrameLayout)findViewById(R.id.webview);
        if (ucWebViewSupport){
            try {
                // Any exception in this block is logged and swallowed, leaving the page empty;
                // runtimeEntry may already be assigned when a later step throws.
                runtimeEntry = ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class).createRuntimeEntry(this);
                webContainer.addView(runtimeEntry.getView(), new ViewGroup.LayoutParams(-1, -1));
                // handleCreate runs after the view is attached and before the client is set and
                // the first URL loads.
                runtimeEntry.handleCreate();
                runtimeEntry.setClient(new WebPage.Client() {
                    @Override
                    public boolean shouldInterceptUrl(String url) {
                        boolean result = false;
                        AlphaLogger.logMessage("PortalActivity" , CommonUtils.getAppendString("url = ", url));
                        if(!TextUtils.isEmpty(url) && (url.startsWith("dingtalk://") || url.startsWith("http://qr.dingtalk.com") || url.startsWith("https://qr.dingtalk.com"))) {
                            // Keeps onDestroy from starting the alpha server, because the user
                            // left through a deep link.
                            deepLinkHandled = true;;
                            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                            // The rewriter hands back the intent unchanged.
                            navigator.from(context).to(url, new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent i) {
                                    return i;
                                }
                            });
                            PortalActivity.this.finish();
                            result = true;
                        } 
                        return result;
                    }

                    @Override
                    public void onPageStarted(com.uc.webview.export.WebView view, String s) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onPageFinished(String s) {
                        dismissLoadingDialog();
                    }
                });
                // The helper does nothing when runtimeEntry is null.
                loadUrl(pageUrl);
            } catch (Exception e) {
                e.printStackTrace();
                AlphaLogger.logMessage("PortalActivity" , e.getMessage());
            }
        } else {
            fallbackWebView = new WebView(this);
            webContainer.addView(fallbackWebView, new ViewGroup.LayoutParams(-1, -1));
            WebSettings webSettings = fallbackWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Appends the app's user agent after the system one, separated by a single space.
            webSettings.setUserAgentString(String.format("%1$s %2$s", webSettings.getUserAgentString(),
                    MainModuleInterface.getInstance().getUserAgent()));
            fallbackWebView.setWebViewClient(new MyWebViewClient());
            // With an empty URL the WebView stays blank.
            if (!TextUtils.isEmpty(pageUrl)){
                fallbackWebView.loadUrl(pageUrl);
            }
        }
        
        // Fires on every create, whichever mode is used and even if the runtime setup failed.
        TrackUtil.trackEvent("PortalActivity", "alpha_net_config_portal" , null);
    }

    private void loadUrl(String url) {
        if (runtimeEntry != null) {
            runtimeEntry.loadUrl(url);
        }
    }

    /**
     * Returns without doing anything for a null context or an empty URL; FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start the screen.
     */
    public static void start(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, PortalActivity.class);
        intent.putExtra("params_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //指定参数
        if (url.contains("cgi-bin/luci/guide/wlan")||url.endsWith("cgi-bin/luci/guide")){
            intent.putExtra("params_ucwebview_support" , false);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Created once with id 1, which onOptionsItemSelected matches; its visibility is
        // recomputed each time the menu is built.
        if(refreshItem == null){
            refreshItem = menu.add(Menu.NONE, 1, 0, R.string.dt_alpha_portal_refresh);
        }
        refreshItem.setIcon(null);
        refreshItem.setVisible(!TextUtils.isEmpty(failedUrl));
        refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean consumed = true;
        switch (id) {
            case 1:
                // Reloads the failed URL in whichever view is active, then clears failedUrl and
                // hides the item so the retry is not offered twice.
                if(!TextUtils.isEmpty(failedUrl)) {
                    if(ucWebViewSupport){
                        loadUrl(failedUrl);
                    }else{
                        if (fallbackWebView!=null){
                            fallbackWebView.loadUrl(failedUrl);
                        }
                    }
                    failedUrl = null;
                    refreshItem.setVisible(false);
                }
                break;
            default:
                // Other ids, such as the home button, fall through to the base activity.
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    /**
     * Set by both URL interceptors just before they finish the activity.
     */
    boolean deepLinkHandled;

    protected void onDestroy() {
        super.onDestroy();
        AlphaManager.getInstance().setPageShowing(false);
        if (!deepLinkHandled) {
            AlphaManager.getInstance().startAlphaServer();
        }
        if (runtimeEntry != null) {
            runtimeEntry.handleDestroy();
            runtimeEntry = null;
        }
        if (fallbackWebView != null) {
            // The WebView is detached from the container before destroy and its reference is
            // dropped.
            webContainer.removeView(fallbackWebView);
            fallbackWebView.destroy();
            fallbackWebView = null;
        }
    }

    protected void onStart() {
        super.onStart();
        if (runtimeEntry != null) {
            runtimeEntry.handleStart();
        }
    }

    protected void onStop() {
        super.onStop();
        if (runtimeEntry != null) {
            runtimeEntry.handleStop();
        }
    }
	
	@Override
    public void onBackPressed() {
        // Only the runtime's history is consulted; in WebView mode, back closes the activity.
        if (runtimeEntry != null && runtimeEntry.canGoBack()) {
            runtimeEntry.goBack();
        } else {
            super.onBackPressed();
        }
    }
	
	/**
	 * Pause is forwarded before super.onPause, while resume is forwarded after super.onResume.
	 */
	public void onPause() {
        if (runtimeEntry != null) {
            runtimeEntry.handlePause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (runtimeEntry != null) {
            runtimeEntry.handleResume();
        }
    }

    /**
     * Used only in WebView mode; it applies the same deep-link rule as the runtime client and
     * drives the loading dialog and the refresh item.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AlphaLogger.logMessage("PortalActivity" , CommonUtils.getAppendString("url = ", url));
            boolean result = false;
            if(!TextUtils.isEmpty(url) && (url.startsWith("dingtalk://") || url.startsWith("http://qr.dingtalk.com") || url.startsWith("https://qr.dingtalk.com"))) {
                deepLinkHandled = true;;
                Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                navigator.from(context).to(url, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent i) {
                        return i;
                    }
                });
                PortalActivity.this.finish();
                result = true;
            } else {
                // Non-deep-link URLs take WebViewClient's default, which returns false so the
                // WebView loads them itself.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AlphaLogger.logMessage("PortalActivity" , CommonUtils.getAppendString("onReceivedError url = ", failingUrl));
            // If the menu has not been built yet, the stored URL still makes the item visible when
            // onCreateOptionsMenu runs.
            failedUrl = failingUrl;
            if (refreshItem != null) {
                refreshItem.setVisible(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadingDialog();
        }

    }
}

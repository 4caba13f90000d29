/*
 * Contract for a page that wraps a web view: loading and reloading URLs, forwarding activity
 * lifecycle and activity results, back navigation, and exposing its view and wrapper. A Client set
 * on it is asked about each URL through shouldInterceptUrl and told when a page starts and
 * finishes. A PageStatusCheckListener receives a URL for each status check.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.uc.webview.export.WebView;

public interface WebPage {
    public void setClient(Client client);

    public WebViewWrapper getWebViewWrapper();

    public void loadUrl(String url);

    public void loadUrl(final String url, final int clearType, final int clearHistoryprev);

    public boolean reloadEntry(String originUrl);

    public void handleCreate();

    public void handlePause();

    public void handleResume();

    public void handleStart();

    public void handleStop();

    public void handleDestroy();

    public boolean canGoBack();

    public void goBack();
    
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data);

    public View getView();
    
    public void setOnPageStatusCheckListener(final PageStatusCheckListener listener);

    public interface Client {
        public boolean shouldInterceptUrl(String originUrl);

        public void onPageStarted(WebView webView, String originUrl);

        public void onPageFinished(String originUrl);
    }

    public interface PageStatusCheckListener {
        public void onPageStatusCheck(String originUrl);
    }
}

/*
 * Reports each page load in a WebViewWrapper to a PreviewObserver. The constructor installs a
 * client that forwards start, finish and error events with their URL. Later, destroy stops loading
 * and installs a plain client, so no more events reach the observer.
 */
package unnamed;

import android.graphics.Bitmap;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/** Loads preview pages into a web view and tells the observer how each load goes. */
public final class WebPreviewClient {
    private final WebViewWrapper webView;

    public WebPreviewClient(WebViewWrapper webView, final PreviewObserver observer) {
        this.webView = webView;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                observer.onWebViewStartLoading(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                observer.onWebViewFinishLoading(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the failing URL is passed on; the error code and description are dropped.
                observer.onWebViewLoadError(failingUrl);
            }
        });
    }

    public void load(String url) {
        webView.loadUrl(url);
    }

    /** Stops the page and lets go of the observer. */
    public void destroy() {
        webView.stopLoading();
        // Putting in a fresh client drops the anonymous one, and with it the reference to the
        // observer.
        webView.setWebViewClient(new WebViewClient());
    }
}

package unnamed;

import com.uc.webview.export.WebViewClient;

/** The runtime web view's page client: told of each page load of a NuvaWebView. */
public class NuvaWebViewClient extends WebViewClient {
}

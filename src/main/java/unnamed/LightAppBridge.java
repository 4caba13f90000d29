/*
 * Creates a web view wrapper through the light app runtime and fires a sharePage event on a
 * wrapper.
 */
package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

public final class LightAppBridge {
	public static WebViewWrapper createWebViewWrapper(Context context) {
		// Returns null when the runtime gives no entry.
		WebPage webPage = LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(context);
		if (webPage != null) {
			return webPage.getWebViewWrapper();
		}
		return null;
	}

	public static void sharePage(WebViewWrapper webViewWrapper) {
		if (webViewWrapper != null) {
			// A null wrapper makes this a no-op, and no event data is sent.
			webViewWrapper.fireEvent("sharePage", null);
		}
	}
}

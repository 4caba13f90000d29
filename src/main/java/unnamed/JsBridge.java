package unnamed;

import android.webkit.JavascriptInterface;

import com.alibaba.lightapp.runtime.NuvaWebView;
import com.pnf.dex2jar9;

/**
 * Both JavascriptInterface annotations are present so exec is exposed in both the Android and the
 * UC WebView.
 */
public final class JsBridge {
    /**
     * WebView
     */
    private NuvaWebView webView;

    /**
     * 构造方法
     *
     * @param appView WebView
     */
    public JsBridge(NuvaWebView appView) {
        this.webView = appView;
    }
    
    /**
     * js调用
     *
     * @param serviceName service
     * @param actionName  action
     * @param argsJson    参数
     * @param callbackId  callbackId
     * @param async       async
     * @return 返回结果
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final String exec(String serviceName, String actionName, String argsJson, String callbackId, boolean async) {
        dex2jar9.mark(dex2jar9.isActive() ? 1 : 0);
        String ret;
        try {
            ret = this.webView.exec(serviceName, actionName, argsJson, callbackId, async);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure returns its message as the result, so JavaScript cannot tell it from a
            // normal return; an exception without a message returns null.
            ret = e.getMessage();
        }
        return ret;
    }
}

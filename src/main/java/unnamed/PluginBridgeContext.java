/*
 * Bridge context that reports framework errors to its callback as a BridgeResponse built with
 * frameworkError true; with no callback the error is dropped.
 */
package unnamed;

import android.app.Activity;

public final class PluginBridgeContext implements BridgeContext {

    private BridgeCallback callback;
    public Activity activity;

    public PluginBridgeContext(BridgeCallback bridgeCallback) {
        this.callback = bridgeCallback;
    }

    public final void sendFrameworkError(int code, String message) {
        if (this.callback != null) {
            this.callback.onResult(new BridgeResponse(code, message, true));
        }
    }
}

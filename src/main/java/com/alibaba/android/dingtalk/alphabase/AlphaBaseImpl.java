/*
 * Forwards the discovery and quick-connect entry points to shared singletons and keeps no state of
 * its own. quickConnectWifi sets the Wi-Fi manager's try count to one and starts a connection with
 * it. startDiscovery starts the alpha server and relays success or failure to the request's
 * callback. stopDiscovery calls reset on the same alpha manager that startDiscovery started.
 */
package com.alibaba.android.dingtalk.alphabase;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar1;

import unnamed.AlphaLogger;
import unnamed.ConnectParams;
import unnamed.QuickConnectConfig;
import unnamed.QuickConnectWifiManager;
import unnamed.AlphaStartCallback;

public class AlphaBaseImpl extends AlphaBaseInterface {
    private static final String TAG = "AlphaBaseImpl";

    public AlphaBaseImpl() {
    }

    @Override
    public void quickConnectWifi(QuickConnectConfig config) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        QuickConnectWifiManager manager = QuickConnectWifiManager.getInstance();
        // The try count is stored on the shared manager and the same value is passed in, so the field
        // and the argument always agree for this call.
        manager.connectTimes = 1;
        manager.startQuickConnect(config, manager.connectTimes);
    }

    @Override
    public void startDiscovery(ConnectParams request) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        AlphaLogger.logMessage("AlphaBaseImpl", "startDiscovery");
        // A null request is only logged: the server is not started and no callback fires.
        if(request != null) {
            AlphaManager.getInstance().startAlphaServer(new AlphaStartCallback() {
                @Override
                public final void onSuccess() {
                    dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
                    AlphaLogger.logMessage("AlphaBaseImpl", "startDiscovery success");
                    // The callback is optional; without it the server still starts and only the
                    // log records the outcome.
                    if(request.callback != null) {
                        request.callback.onSuccess();
                    }

                }

                @Override
                public final void onFailure(int code, String reason) {
                    dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
                    AlphaLogger.logMessage("AlphaBaseImpl", CommonUtils.getAppendString(new Object[]{"startDiscovery error, code: ", Integer.valueOf(code), ", reason: ", reason}));
                    // The integer failure code is turned into a string for the callback, so code 5
                    // arrives as "5" along with the unchanged reason.
                    if(request.callback != null) {
                        request.callback.onFail(String.valueOf(code), reason);
                    }

                }
            });
        }

    }

    @Override
    public void stopDiscovery() {
        AlphaManager.getInstance().reset();
    }
}

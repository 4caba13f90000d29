/*
 * Runs two seconds after the app returns to foreground. If the app is still foreground and no page
 * is showing, it starts a server session, and if discovery is not running afterwards it starts the
 * float wifi helper instead.
 */
package com.alibaba.android.dingtalk.alpha;

import com.pnf.dex2jar1;

import unnamed.AlphaLogger;
import unnamed.FloatConnectWifiManager;

final class ForegroundDelayTask implements Runnable {
    final AlphaAppStateListener listener;

    ForegroundDelayTask(AlphaAppStateListener alphaAppStateListener) {
        this.listener = alphaAppStateListener;
    }

    @Override
    public final void run() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        if (this.listener.manager.foreground && !this.listener.manager.pageShowing) {
            AlphaLogger.logMessage("AlphaManager", "startAlphaServer delay when onEnterForeground");
            this.listener.manager.startAlphaServer();
            if (!this.listener.manager.isAlphaRunning()) {
                FloatConnectWifiManager.getInstance().start();
            }
        }
    }
}

/*
 * Reacts to app lifecycle changes for the shared AlphaManager. Going to background marks the
 * manager not foreground, resets it unless its page is showing, and stops the float wifi helper.
 * Coming to foreground marks it foreground and posts a ForegroundDelayTask on the main handler to
 * run two seconds later.
 */
package com.alibaba.android.dingtalk.alpha;

import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.pnf.dex2jar1;

import unnamed.AlphaLogger;
import unnamed.FloatConnectWifiManager;
import unnamed.MainHandler;

final class AlphaAppStateListener implements APPStateListener {
    final AlphaManager manager;

    AlphaAppStateListener(AlphaManager alphaManager) {
        this.manager = alphaManager;
    }

    @Override
    public final void onEnterBackground() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        AlphaLogger.logMessage("AlphaManager", "onEnterBackground");
        this.manager.foreground = false;
        if (!this.manager.pageShowing) {
            this.manager.reset();
        }
        FloatConnectWifiManager.getInstance().stop();
    }

    @Override
    public final void onEnterForeground() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        AlphaLogger.logMessage("AlphaManager", "onEnterForeground");
        this.manager.foreground = true;
        MainHandler.getInstance().postDelayed(new ForegroundDelayTask(this), 2000L);
    }
}

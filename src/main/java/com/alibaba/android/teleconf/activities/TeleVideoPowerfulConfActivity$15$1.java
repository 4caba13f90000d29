/*
 * Main-thread step of the conference-ready timeout. If the activity is not active it only logs.
 * Otherwise it sets the timeout flag and then carries on through onConfReady, as if the conference
 * had become ready.
 */
package com.alibaba.android.teleconf.activities;

import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$15$1 implements Runnable {
    final TeleVideoPowerfulConfActivity$15 parent;

    TeleVideoPowerfulConfActivity$15$1(TeleVideoPowerfulConfActivity$15 parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void run() {
        if(!this.parent.activity.isActive()) {
            ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Activity not active");
        } else {
            ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Conf ready timeout set");
            // The flag is set to true before onConfReady is called, so it is already in place
            // during that call.
            TeleVideoPowerfulConfActivity.onConfReadyTimeout(this.parent.activity, true);
            this.parent.activity.onConfReady();
        }

    }
}

/*
 * Runnable that starts the incoming ring for the captured activity, but only if the activity is
 * still alive when it runs.
 */
package com.alibaba.android.teleconf.activities;

import com.alibaba.android.teleconf.presenters.conf.ConfContract;

import unnamed.AppUtils;

final class TeleVideoPowerfulConfActivity$11 implements Runnable {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$11(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Both conditions are checked when the task runs, not when it is created, so a call that
        // has already left STATE_CALLED gets no ring.
        if(AppUtils.isActivityAlive(this.activity) && this.activity.confState == ConfContract.ConfState.STATE_CALLED) {
            this.activity.presenter.startRing(ConfContract.RingType.RING_INCOMING);
        }

    }
}

package com.alibaba.android.teleconf.activities;

import com.alibaba.android.teleconf.presenters.conf.ConfContract;

import java.util.TimerTask;

/**
 * Timeout for an unanswered incoming call.
 */
final class TeleVideoPowerfulConfActivity$16 extends TimerTask {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$16(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Acts only while the call is still unanswered. An answered or ended call is left alone,
        // and the ring stops before hanging up.
        if(this.activity.confState == ConfContract.ConfState.STATE_CALLED && this.activity.presenter != null) {
            this.activity.presenter.stopRing();
            this.activity.presenter.refuseConference(false);
        }

    }
}

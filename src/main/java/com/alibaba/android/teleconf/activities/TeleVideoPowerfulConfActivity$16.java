/*
 * TimerTask that refuses an incoming call nobody has answered. When it fires, it posts a task that
 * stops the ring and refuses the conference.
 */
package com.alibaba.android.teleconf.activities;

import com.alibaba.android.teleconf.presenters.conf.ConfContract;

import java.util.TimerTask;

import unnamed.MainHandler;

final class TeleVideoPowerfulConfActivity$16 extends TimerTask {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$16(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The timer's thread hands the timeout over to the main thread.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs, not when the timer was scheduled, so a call
                // that has moved past STATE_CALLED by then is left alone. A null presenter also
                // skips both calls.
                if(activity.confState == ConfContract.ConfState.STATE_CALLED && activity.presenter != null) {
                    activity.presenter.stopRing();
                    activity.presenter.refuseConference(false);
                }
            }
        });
    }
}

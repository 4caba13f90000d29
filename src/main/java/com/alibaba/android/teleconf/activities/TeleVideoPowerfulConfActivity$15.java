/*
 * TimerTask whose run, on the timer's thread, only posts a TeleVideoPowerfulConfActivity$15$1. The
 * activity check and the ready handling then happen in that posted task.
 */
package com.alibaba.android.teleconf.activities;

import java.util.TimerTask;

import unnamed.MainHandler;

final class TeleVideoPowerfulConfActivity$15 extends TimerTask {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$15(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Hand the timeout over to the main thread
        MainHandler.getHandler().post(new TeleVideoPowerfulConfActivity$15$1(this));
    }
}

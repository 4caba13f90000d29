/*
 * Runnable whose run only calls TeleVideoPowerfulConfActivity.refreshUsers2 with the captured
 * activity.
 */
package com.alibaba.android.teleconf.activities;

final class TeleVideoPowerfulConfActivity$5 implements Runnable {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$5(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        TeleVideoPowerfulConfActivity.refreshUsers2(this.activity);
    }
}

/*
 * Sends the in-process local broadcast ACTION_SPLASH_CHANGED, so receivers registered with
 * LocalBroadcastManager can reload the stored splash pages.
 */
package com.alibaba.android.rimet.biz.splash;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import unnamed.AppContextHolder;

/** Tells the start-up screen that the stored splash pages changed. */
public final class SplashDataService {
    public static final String ACTION_SPLASH_CHANGED = "action_splash_data_changed";

    private SplashDataService() {
    }

    public static void notifySplashDataChanged() {
        // Before the application object is set, the notice is dropped instead of being sent.
        if (AppContextHolder.getInstance().getApplication() != null) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication()).sendBroadcast(new Intent(ACTION_SPLASH_CHANGED));
        }
    }
}

package com.alibaba.android.rimet;

import android.app.Application;

/** The program's Application, named in the manifest: sets up the app's context holders and services at start. */
public class LauncherApplication extends Application {
    /** Set when the privacy-policy check failed and a sub-process was started instead of the app. */
    public static boolean checkPrivacyPolicyFailAndStartSubProcess;

    private static LauncherApplication sInstance;

    public static LauncherApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The app framework: context, running mode, artifacts and the activity lifecycle feed.
        com.alibaba.doraemon.Doraemon.init(this);
    }
}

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
        // The IM module's API: chat pages, the conversation list, unread counts.
        unnamed.ServiceLocator3.register(com.alibaba.android.dingtalkim.base.IMInterface.class, new com.alibaba.android.dingtalkim.impl.IMInterfaceImpl());
        // The contact module's API and its user names.
        unnamed.ServiceLocator3.register(com.alibaba.android.dingtalk.userbase.ContactInterface.class, new com.alibaba.android.user.impl.ContactInterfaceImpl());
        unnamed.ServiceLocator3.register(com.alibaba.android.dingtalk.userbase.NameInterface.class, new com.alibaba.android.user.impl.NameInterfaceImpl());
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().init(this);
        // The track module's API (recent pages, shake and float-window entrances).
        unnamed.ServiceLocator3.register(com.alibaba.android.track.TrackInterface.class, new com.alibaba.android.track.TrackInterfaceImpl());
        // The task module's API (its page fragment, task detail and creation pages).
        unnamed.ServiceLocator3.register(com.alibaba.android.task.base.interfaces.TaskInterface.class, new com.alibaba.android.task.impl.TaskInterfaceImpl());
        // The account module's API: who is signed in, and the way to the sign-in screen.
        unnamed.ServiceLocator3.register(com.alibaba.android.dingtalk.userbase.AccountInterface.class, new com.alibaba.android.user.impl.AccountInterfaceImpl());
    }
}

package com.alibaba.android.rimet;

import java.lang.reflect.Field;

/**
 * The application each Robolectric test starts (robolectric.properties): the program's own, after
 * the support library's in-process broadcast manager lets go of the receivers that screens of
 * earlier tests, never destroyed, left registered on the earlier application, and the location
 * proxy lets go of the earlier application's location service.
 */
public class TestLauncherApplication extends LauncherApplication {
    @Override
    public void onCreate() {
        try {
            Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // the location proxy keeps the application it was first made with, and so that test's location service
            Field proxy = com.alibaba.android.dingtalkbase.amap.LocationProxy.class.getDeclaredField("instance");
            proxy.setAccessible(true);
            proxy.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

package com.alibaba.android.rimet;

import java.lang.reflect.Field;

/**
 * The application each Robolectric test starts (robolectric.properties): the program's own, after
 * the support library's in-process broadcast manager lets go of the receivers that screens of
 * earlier tests, never destroyed, left registered on the earlier application.
 */
public class TestLauncherApplication extends LauncherApplication {
    @Override
    public void onCreate() {
        try {
            Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

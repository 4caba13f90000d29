package com.alibaba.android.rimet;

import java.lang.reflect.Field;

/**
 * The application each Robolectric test starts (robolectric.properties): the program's own, after
 * it lets go of what earlier tests left in static state: the support library's in-process broadcast
 * manager with the receivers of earlier tests' screens (never destroyed) on the earlier application,
 * the location proxy, the fast config engine and the database stand-in's open databases made with
 * the earlier application, and the IM module's in-memory contact stores.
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
            // the fast config engine reads the preferences of the application it was first made with
            Field fastConfig = unnamed.FastConfigEngine.class.getDeclaredField("instance");
            fastConfig.setAccessible(true);
            fastConfig.set(null, null);
            // the IM module's contact stores (friends, profiles, official and common contacts) live in memory
            Object im = unnamed.ImServiceLocator.getInstance();
            for (Field store : unnamed.ImServiceLocator.class.getDeclaredFields()) {
                if (store.getType().getDeclaringClass() == unnamed.ImServiceLocator.class
                        && !java.lang.reflect.Modifier.isStatic(store.getModifiers())) {
                    store.setAccessible(true);
                    store.set(im, store.getType().getDeclaredConstructor().newInstance());
                }
            }
            // the database stand-in keeps the databases it opened on earlier applications' files, and their tables
            for (String name : new String[]{"HELPERS", "TABLES"}) {
                Field opened = com.alibaba.bee.DBManager.class.getDeclaredField(name);
                opened.setAccessible(true);
                Object held = opened.get(null);
                synchronized (held) {
                    if (held instanceof java.util.Map) {
                        ((java.util.Map<?, ?>) held).clear();
                    } else {
                        ((java.util.Set<?>) held).clear();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

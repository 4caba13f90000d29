package com.alibaba.android.rimet;

import java.lang.reflect.Field;

/**
 * The application each Robolectric test starts (robolectric.properties): the program's own, after
 * the support library's in-process broadcast manager lets go of the receivers that screens of
 * earlier tests, never destroyed, left registered on the earlier application, and the location
 * proxy lets go of the earlier application's location service, the fast config engine of its
 * preferences, and the IM module's in-memory contact stores of that test's contacts.
 */
public class TestLauncherApplication extends LauncherApplication {
    @Override
    public void onCreate() {
        if (Boolean.getBoolean("tests.leaks")) {
            leaks();
        }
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    // TEMPORARY leak probe (tests helper), removed before the stop
    private static void leaks() {
        StringBuilder out = new StringBuilder();
        if (unnamed.AccountManager3.getInstance().getUserProfile() != null) {
            out.append(" profile=").append(unnamed.AccountManager3.getInstance().getUserProfile().uid);
        }
        if (com.alibaba.wukong.auth.AuthService.getInstance().isLogin()) {
            out.append(" im-login");
        }
        try {
            Field services = unnamed.ServiceLocator2.class.getDeclaredField("services");
            services.setAccessible(true);
            java.util.Map<?, ?> map = (java.util.Map<?, ?>) services.get(unnamed.ServiceLocator2.ServiceLocatorHolder.getInstance());
            for (java.util.Map.Entry<?, ?> e : map.entrySet()) {
                if (e.getValue() != null && e.getValue().getClass().getName().contains("Test")) {
                    out.append(" fake=").append(e.getKey()).append("->").append(e.getValue().getClass().getName());
                }
            }
            Field answers = com.laiwang.idl.client.BackEnd.class.getDeclaredField("ANSWERS");
            answers.setAccessible(true);
            java.util.Map<?, ?> left = (java.util.Map<?, ?>) answers.get(null);
            if (!left.isEmpty()) {
                out.append(" answers=").append(left.keySet());
            }
        } catch (ReflectiveOperationException e) {
            out.append(" probe:").append(e);
        }
        System.out.println("APP" + (out.length() > 0 ? " LEAK" + out : ""));
    }
}

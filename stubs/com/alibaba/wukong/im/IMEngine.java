// Stand-in for the IM SDK's IMEngine: hands out the IM services, which keep their state in memory.
package com.alibaba.wukong.im;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMEngine {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static final List<StatusNotifyListener> STATUS_LISTENERS = new CopyOnWriteArrayList<>();

    private IMEngine() {
    }

    /** The service of the class: one instance each, made on first use; null for a class that can't be made. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getIMService(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        Object service = SERVICES.get(cls);
        if (service == null) {
            try {
                java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor();
                c.setAccessible(true);
                service = c.newInstance();
            } catch (Exception e) {
                return null;
            }
            SERVICES.put(cls, service);
        }
        return (T) service;
    }

    private static volatile android.content.Context sContext;

    /** Starts the SDK for the app; its services keep their state in memory from then on. */
    public static void launch(android.app.Application app) {
        sContext = app;
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static void registerListener(StatusNotifyListener listener) {
        if (listener != null && !STATUS_LISTENERS.contains(listener)) {
            STATUS_LISTENERS.add(listener);
        }
    }

    public static void unregisterListener(StatusNotifyListener listener) {
        STATUS_LISTENERS.remove(listener);
    }

    /** The switches of the SDK's features. */
    public static SwitchProxy getSwitchProxy() {
        return SwitchProxy.INSTANCE;
    }

    public static final class SwitchProxy {
        static final SwitchProxy INSTANCE = new SwitchProxy();

        /** Conversations load through the SDK's own list (false), not the newer data source. */
        public boolean loadConversationsUseV3() {
            return false;
        }
    }

    /** Called by AuthService when an account signs in. */
    public static void onLogin(long openId) {
        for (StatusNotifyListener l : STATUS_LISTENERS) {
            l.onStatusChanged(IMStatus.ONLINE);
        }
    }

    /** Called by AuthService on sign-out: the signed-out user's state goes. */
    public static void onLogout() {
        ConversationService conversations = getIMService(ConversationService.class);
        if (conversations != null) {
            conversations.clear();
        }
        for (StatusNotifyListener l : STATUS_LISTENERS) {
            l.onStatusChanged(IMStatus.OFFLINE);
        }
    }

    /** Called by AuthService when another device of the user is signed out. */
    public static void onDeviceKicked(int deviceType) {
        List<DeviceStatus> statuses = java.util.Collections.singletonList(new DeviceStatus(deviceType, false));
        for (StatusNotifyListener l : STATUS_LISTENERS) {
            l.onDeviceStatusReceived(statuses);
        }
    }
}

package com.alibaba.android.mozisdk.mozi.idl.push;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the conference events that the server pushes to the registered handlers. An interceptor
 * sees each event first and may consume it.
 */
public final class ConfPushEventDispatcher {

    public interface ConfPushEventHandler {
        void onPushEvent(ConfPushEvent event);
    }

    public interface ConfPushEventInterceptor {
        /** @return true when the event is consumed and goes to no handler */
        boolean intercept(ConfPushEvent event);
    }

    private static final ConfPushEventDispatcher INSTANCE = new ConfPushEventDispatcher();

    private final List<ConfPushEventHandler> handlers = new CopyOnWriteArrayList<>();
    private ConfPushEventInterceptor interceptor;

    private ConfPushEventDispatcher() {
    }

    public static ConfPushEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addPushEventHandler(ConfPushEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removePushEventHandler(ConfPushEventHandler handler) {
        handlers.remove(handler);
    }

    public void setPushEventInterceptor(ConfPushEventInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void dispatch(ConfPushEvent event) {
        if (event == null) {
            return;
        }
        ConfPushEventInterceptor current = interceptor;
        if (current != null && current.intercept(event)) {
            return;
        }
        for (ConfPushEventHandler handler : new ArrayList<>(handlers)) {
            handler.onPushEvent(event);
        }
    }
}

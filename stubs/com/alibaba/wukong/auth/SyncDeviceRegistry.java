// Stand-in for the IM SDK's SyncDeviceRegistry: the handlers of the device sync pushes, in the order they registered.
package com.alibaba.wukong.auth;

import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.ArrayList;
import java.util.List;

public final class SyncDeviceRegistry {
    private static final List<SyncDataHandler<?>> HANDLERS = new ArrayList<>();

    private SyncDeviceRegistry() {
    }

    /** Registers a sync data handler (each one once). */
    public static synchronized void register(SyncDataHandler<?> handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    /** The registered handlers. */
    public static synchronized List<SyncDataHandler<?>> handlers() {
        return new ArrayList<>(HANDLERS);
    }
}

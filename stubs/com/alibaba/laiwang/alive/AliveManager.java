// Stand-in for the push kit's AliveManager: keeps the handlers of vendor push notices.
package com.alibaba.laiwang.alive;

import com.alibaba.laiwang.xpn.XpnMessage;
import com.alibaba.laiwang.xpn.XpnMessageHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AliveManager {
    private static final AliveManager INSTANCE = new AliveManager();
    private final List<XpnMessageHandler> mHandlers = new CopyOnWriteArrayList<>();

    private AliveManager() {
    }

    public static AliveManager getInstance() {
        return INSTANCE;
    }

    public void registerXpnMessageHandler(XpnMessageHandler handler) {
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    /** Hands a pushed notice to the handlers. */
    public void onXpnMessage(int messageType, XpnMessage message) {
        for (XpnMessageHandler h : mHandlers) {
            h.onReceive(messageType, message);
        }
    }
}

// Stand-in for the wire layer's LWP (the connection to the back end): there is no server here, so the
// server's time is this machine's and the connection never changes.
package com.laiwang.protocol.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LWP {
    private static final List<NetworkListener> LISTENERS = new CopyOnWriteArrayList<>();

    private LWP() {
    }

    public static long currentServerTime() {
        return System.currentTimeMillis();
    }

    public static void addNetworkListener(NetworkListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }
}

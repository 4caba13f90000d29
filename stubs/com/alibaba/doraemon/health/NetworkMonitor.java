// Stand-in for the app framework Doraemon's network monitor, through which a module reports its requests to the health artifact.
package com.alibaba.doraemon.health;

public interface NetworkMonitor {

    /** Told of each request of the module that the monitor belongs to. */
    interface NetEventListener {
        void onRequestStart(String requestType, String bizType);

        void onRequestEnd(String requestType, String eventId);

        void onRequest(long upstreamLength, long downstreamLength, String url, String bizType);
    }

    void setNetworkListener(NetEventListener listener);

    void removeNetworkListener(NetEventListener listener);
}

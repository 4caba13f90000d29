// Stand-in for the app framework Doraemon's health artifact ("HEALTH"): counts the requests that modules' network monitors report.
package com.alibaba.doraemon.health;

import java.util.HashMap;
import java.util.Map;

public class Health {

    private final Map<String, NetworkMonitor> mMonitors = new HashMap<>();
    private final Map<String, long[]> mCounts = new HashMap<>();

    /** Listens to {@code monitor} under {@code name}; a monitor added before under that name is dropped. */
    public void addNetworkMonitor(final String name, NetworkMonitor monitor) {
        if (name == null || monitor == null) {
            return;
        }
        synchronized (mMonitors) {
            mMonitors.put(name, monitor);
            mCounts.put(name, new long[3]);
        }
        monitor.setNetworkListener(new NetworkMonitor.NetEventListener() {
            @Override
            public void onRequestStart(String requestType, String bizType) {
                count(name, 0);
            }

            @Override
            public void onRequestEnd(String requestType, String eventId) {
                count(name, 1);
            }

            @Override
            public void onRequest(long upstreamLength, long downstreamLength, String url, String bizType) {
                count(name, 2, upstreamLength + downstreamLength);
            }
        });
    }

    private void count(String name, int index) {
        count(name, index, 1);
    }

    private void count(String name, int index, long amount) {
        synchronized (mMonitors) {
            long[] counts = mCounts.get(name);
            if (counts != null) {
                counts[index] += amount;
            }
        }
    }

    /** What the monitor named {@code name} reported: {requests started, ended, bytes sent and received}. */
    public long[] getRequestCounts(String name) {
        synchronized (mMonitors) {
            long[] counts = mCounts.get(name);
            return counts == null ? new long[3] : counts.clone();
        }
    }
}

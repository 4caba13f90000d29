// Stand-in for the app framework Doraemon's health artifact ("HEALTH"): counts the requests that modules' network monitors report.
package com.alibaba.doraemon.health;

import java.util.HashMap;
import java.util.Map;

public class Health {

    private final Map<String, NetworkMonitor> mMonitors = new HashMap<>();
    private final Map<String, int[]> mCounts = new HashMap<>();

    /** Listens to {@code monitor} under {@code name}; a monitor added before under that name is dropped. */
    public void addNetworkMonitor(final String name, NetworkMonitor monitor) {
        if (name == null || monitor == null) {
            return;
        }
        synchronized (mMonitors) {
            mMonitors.put(name, monitor);
            mCounts.put(name, new int[2]);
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
        });
    }

    private void count(String name, int index) {
        synchronized (mMonitors) {
            int[] counts = mCounts.get(name);
            if (counts != null) {
                counts[index]++;
            }
        }
    }

    /** Requests started and ended that the monitor named {@code name} reported: {started, ended}. */
    public int[] getRequestCounts(String name) {
        synchronized (mMonitors) {
            int[] counts = mCounts.get(name);
            return counts == null ? new int[2] : counts.clone();
        }
    }
}

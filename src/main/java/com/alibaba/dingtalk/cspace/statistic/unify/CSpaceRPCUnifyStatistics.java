package com.alibaba.dingtalk.cspace.statistic.unify;

import java.util.HashMap;
import java.util.Map;

/** Counts the space module's back-end calls per API: how many succeeded, how many failed and why. */
public final class CSpaceRPCUnifyStatistics {
    private static final CSpaceRPCUnifyStatistics INSTANCE = new CSpaceRPCUnifyStatistics();

    private final Map<String, int[]> counts = new HashMap<>();
    private final Map<String, String> lastFailure = new HashMap<>();

    private CSpaceRPCUnifyStatistics() {
    }

    public static CSpaceRPCUnifyStatistics getInstance() {
        return INSTANCE;
    }

    public synchronized void commitSuccess(String api) {
        countsOf(api)[0]++;
    }

    /** A failed call: the error code, and the server's code when it gave one. */
    public synchronized void commitFailure(String api, String errorCode, String serverCode) {
        countsOf(api)[1]++;
        lastFailure.put(api, serverCode == null ? errorCode : errorCode + ":" + serverCode);
    }

    public synchronized int getSuccessCount(String api) {
        return countsOf(api)[0];
    }

    public synchronized int getFailureCount(String api) {
        return countsOf(api)[1];
    }

    public synchronized String getLastFailure(String api) {
        return lastFailure.get(api);
    }

    private int[] countsOf(String api) {
        int[] c = counts.get(api);
        if (c == null) {
            c = new int[2];
            counts.put(api, c);
        }
        return c;
    }
}

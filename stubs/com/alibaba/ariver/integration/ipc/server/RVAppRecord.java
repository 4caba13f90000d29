// Stand-in for the mini-app engine's record of a started app (com.alibaba.ariver): its start token (a), app id
// (b), start parameters (d) and scene parameters (e).
package com.alibaba.ariver.integration.ipc.server;

import android.os.Bundle;

public class RVAppRecord {
    private static long nextToken = 1;
    public final long a;
    public final String b;
    public final Bundle d;
    public final Bundle e;

    public RVAppRecord(String appId, Bundle startParams, Bundle sceneParams) {
        synchronized (RVAppRecord.class) {
            a = nextToken++;
        }
        b = appId;
        d = startParams != null ? startParams : new Bundle();
        e = sceneParams != null ? sceneParams : new Bundle();
    }
}

/*
 * Receives a yes/no answer for loading the native libraries. On yes it attaches result and
 * progress listeners to the engine's loader and starts loading; otherwise it only logs a step.
 */
package com.alibaba.android.projection.manager;

import android.text.TextUtils;

import unnamed.AsyncCallback;
import unnamed.FetchCallback;

public final class ProjectionEngine$21 implements FetchCallback {
    final AsyncCallback callback;
    final ProjectionEngine engine;

    public ProjectionEngine$21(ProjectionEngine projectionEngine, AsyncCallback dataCallback3) {
        this.engine = projectionEngine;
        this.callback = dataCallback3;
    }

    @Override
    public final void onDataLoaded(Object data) {
        Boolean res = (Boolean) data;
        // A false or null answer, or a missing loader, is routed to onError(null), so it logs the
        // fallback message.
        if (res == null || !res.booleanValue() || this.engine.soLoadManager == null) {
            onError(null);
            return;
        }
        SoLoadManager manager = this.engine.soLoadManager;
        // Both listeners are assigned before startLoadingSo, so the load reports its progress and
        // result through this callback.
        manager.stateListener = new ProjectionEngine$21$2(this);
        manager.progressListener = new ProjectionEngine$21$1(this);
        manager.startLoadingSo();
    }

    @Override
    public final void onError(String e) {
        // A non-empty message is logged as given; a null or empty one logs the fixed fallback
        // text.
        if (!TextUtils.isEmpty(e)) {
            ProjectionEngine.logStep("checkSoReady", e);
        } else {
            ProjectionEngine.logStep("checkSoReady", "非wifi用户拒绝加载");
        }
    }
}

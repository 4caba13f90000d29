/*
 * Callback from the PWP client that turns connection events into engine state. Busy and reject
 * events cancel the pending timeout task and report failure with a fixed reason. Acceptance
 * records success statistics, registers the screen share manager, cancels the timeout, hides
 * loading, posts the CaptureResultActivity launch, sets status Running and prepare state complete,
 * then notifies success. Server stop, disconnect and heartbeat timeout all end in stopProjection,
 * and a connect failure runs the timeout task early on the main thread.
 */
package com.alibaba.android.projection.manager;

import ali.mmpc.pwp.PwpClient;
import ali.mmpc.pwp.PwpClientCallback;

import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import java.util.HashMap;
import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.MainHandler;
import unnamed.LocalShareApi;
import unnamed.ScreenShareManager;

final class ProjectionEngine$17 implements PwpClientCallback {
    final ProjectionEngine engine;

    ProjectionEngine$17(ProjectionEngine projectionEngine) {
        this.engine = projectionEngine;
    }

    @Override
    public final void onPeerBusy() {
        ProjectionEngine.log("ProjectionEngine", "onPeerBusy");
        MainHandler.getHandler().removeCallbacks(this.engine.localTimeoutTask);
        // Each of these reason strings is passed to onProjectionFailed, so each failure path
        // reports its own reason.
        this.engine.onProjectionFailed("peer_busy");
    }

    @Override
    public final void onRejectProjection() {
        ProjectionEngine.log("ProjectionEngine", "onRejectProjection");
        MainHandler.getHandler().removeCallbacks(this.engine.localTimeoutTask);
        this.engine.onProjectionFailed("peer_reject");
    }

    @Override
    public final void onAcceptProjection() {
        ProjectionEngine.log("ProjectionEngine", "onAcceptProjection");
        Map<String, String> hashMap = new HashMap<>();
        // Resolution is "1" when the engine's adaption strategy is FLUENCY_FIRST and "2" for any
        // other strategy.
        hashMap.put("resolution", this.engine.adaptionStrategy == PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST ? "1" : "2");
        hashMap.put("is_succ", "1");
        hashMap.put("_field_event_id", "2101");
        hashMap.put("log_ding_version", "1.0");
        DoraemonUT.uploadClickProps(null, "succ", hashMap, "a2q0r.11900331.1.succ");
        ScreenShareManager.getInstance().register();
        // Removing the timeout task here means it cannot fire after the peer has accepted.
        MainHandler.getHandler().removeCallbacks(this.engine.localTimeoutTask);
        ProjectionEngine.showLoading(this.engine, false);
        // The activity launch is posted rather than run directly, so it runs on the main handler
        // after this callback returns.
        MainHandler.getHandler().post(new ProjectionEngine$17$2(this));
        ProjectionEngine.setShareStatus(this.engine, FocusConstants.AppShareStatus.Running);
        // Status and prepare state are both set before notifyShareResult, so the success
        // notification already sees the running state.
        this.engine.prepareState = ProjectionEngine.AppSharePrepareState.Prepare_ShareComplete;
        ProjectionEngine.notifyShareResult(this.engine, true, null, null);
    }

    @Override
    public final void onServerStopProjection() {
        ProjectionEngine.log("ProjectionEngine", "onStopProjection");
        // A server-requested stop passes false to stopProjection, while disconnect and heartbeat
        // timeout pass true.
        ProjectionEngine.stopProjection(this.engine, false);
    }

    @Override
    public final void onServerDisconnect() {
        ProjectionEngine.log("ProjectionEngine", "onServerDisconnect");
        // In online mode a server disconnect only logs; the projection is stopped only when
        // onlineMode is false.
        if (!this.engine.onlineMode) {
            ProjectionEngine.stopProjection(this.engine, true);
        }
    }

    @Override
    public final void onHeartbeatTimeout() {
        ProjectionEngine.log("ProjectionEngine", "onHeartbeatTimeout");
        ProjectionEngine.stopProjection(this.engine, true);
    }

    @Override
    public final void onRecordInfo(String json) {
        // The raw JSON record is uploaded against the engine's current session id with no
        // callback.
        LocalShareApi.uploadLocalShareInfo(this.engine.sessionId, json, null);
    }

    @Override
    public final void onConnectFailed() {
        ProjectionEngine.log("ProjectionEngine", "onConnectFailed");
        // The timeout task is run through a main-handler post, so it executes on the main thread.
        MainHandler.getHandler().post(new ProjectionEngine$17$1(this));
    }

    @Override
    public final void onReconnectInfo(boolean isReconnect, int reconnectTimes, int result) {
        // The reconnect flag is sent as "1" or "0", and the attempt count and result code are sent
        // as decimal strings.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reconnect_ret", String.valueOf(result));
        hashMap.put("reconnect_times", String.valueOf(reconnectTimes));
        hashMap.put("reconnect", String.valueOf(isReconnect ? 1 : 0));
        hashMap.put("_field_event_id", "2101");
        hashMap.put("device_type", "focus");
        hashMap.put("log_ding_version", "1.9.3");
        CallbackProxyFactory.getStatistics().customEvent("Page_Focus_set_focus_code", "Page_Focus_set_focus_code_relink", hashMap);
    }
}

/*
 * Handles the result of creating a projection session. A record whose type is null or 200
 * succeeds: its title becomes the activity's sessionId, and a preparing call advances the prepare
 * state to Prepare_IpReq. A null record or any other type goes through onException. It is then
 * reported as a failed start event that carries the current resolution mode.
 */
package com.alibaba.android.projection.activity;

import ali.mmpc.pwp.PwpClient;

import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.MainHandler;
import unnamed.RoomRecord;

final class FocusProjectionActivity$63 implements AsyncCallback {
    final boolean isPreparing;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$63(FocusProjectionActivity focusProjectionActivity, boolean isPreparing) {
        this.activity = focusProjectionActivity;
        this.isPreparing = isPreparing;
    }

    @Override // unnamed.AsyncCallback
    public final void onProgress(Object data, int progress) {
    }

    @Override // unnamed.AsyncCallback
    public final void onDataReceived(Object obj) {
        RoomRecord roomRecord = (RoomRecord) obj;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null type counts as 200; for example, type 200 or null succeeds, while type 500 takes
        // the failure path.
        if (roomRecord != null && (roomRecord.type == null || roomRecord.type.intValue() == 200)) {
            this.activity.sessionId = roomRecord.title;
            FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "createSessionIdSuccess: sessionId=" + this.activity.sessionId);
            // Both branches return; isPreparing only decides whether prepareState moves on.
            if (this.isPreparing) {
                this.activity.prepareState = FocusProjectionActivity.AppSharePrepareState.Prepare_IpReq;
                return;
            }
            return;
        }
        Map hashMap = new HashMap();
        if (roomRecord != null) {
            // onException runs before the statistics event is built. When preparing, this means
            // the prepare timeout is removed and start_exp is reported first.
            onException(String.valueOf(roomRecord.type), roomRecord.name);
            hashMap.put("decs", roomRecord.type + roomRecord.name);
        } else {
            onException(null, null);
        }
        // Resolution is "1" for fluency-first and "2" for any other strategy.
        hashMap.put("resolution", this.activity.adaptionStrategy == PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST ? "1" : "2");
        hashMap.put("is_succ", "0");
        hashMap.put("result", "start_exp");
        hashMap.put("_field_event_id", "2101");
        hashMap.put("log_ding_version", "1.0");
        CallbackProxyFactory.getInstance().customEvent("Page_Focus_set_focus_code", "Page_Focus_set_focus_code_submit_click_result", hashMap);
    }

    @Override // unnamed.AsyncCallback
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "createSessionIdFailed: errorCode=" + code + ", errorDesc=" + reason + "\n");
        // Only a preparing call removes the pending prepare timeout from the main handler and
        // reports start_exp. Otherwise the failure is only logged.
        if (this.isPreparing) {
            MainHandler.getHandler().removeCallbacks(this.activity.prepareTimeoutRunnable);
            this.activity.reportStartResult("start_exp");
        }
    }
}

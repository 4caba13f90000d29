/*
 * Handles the reply to a request for a session id for the projection engine. A record whose type
 * is null or 200 counts as success, and its title becomes the engine's sessionId. A null record,
 * any other type, or an exception is logged as a failure through logSessionError. The data path
 * also reports a custom statistics event describing that failure.
 */
package com.alibaba.android.projection.manager;

import ali.mmpc.pwp.PwpClient;

import com.pnf.dex2jar1;

import java.util.HashMap;

import unnamed.AsyncCallback;
import unnamed.CallbackProxyFactory;
import unnamed.RoomRecord;

final class ProjectionEngine$4 implements AsyncCallback {
     final ProjectionEngine engine;

     ProjectionEngine$4(ProjectionEngine projectionEngine) {
        this.engine = projectionEngine;
    }

    @Override // unnamed.AsyncCallback
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        RoomRecord roomRecord = (RoomRecord) obj;
        // A null type is treated the same as 200; a type of 404, for example, falls through to the
        // failure branch.
        if (roomRecord != null && (roomRecord.type == null || roomRecord.type.intValue() == 200)) {
            this.engine.sessionId = roomRecord.title;
            ProjectionEngine.logMessage("ProjectionEngine", "createSessionIdSuccess: sessionId=" + this.engine.sessionId);
            return;
        }
        HashMap hashMap = new HashMap();
        if (roomRecord != null) {
            logSessionError(String.valueOf(roomRecord.type), roomRecord.name);
            // "decs" joins type and name with no separator, so type 500 and name "busy" give
            // "500busy".
            hashMap.put("decs", roomRecord.type + roomRecord.name);
        } else {
            logSessionError(null, null);
        }
        // "1" when the engine's adaption strategy is FLUENCY_FIRST, "2" for any other strategy.
        hashMap.put("resolution", this.engine.adaptionStrategy == PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST ? "1" : "2");
        hashMap.put("is_succ", "0");
        hashMap.put("result", "start_exp");
        hashMap.put("_field_event_id", "2101");
        hashMap.put("log_ding_version", "1.0");
        CallbackProxyFactory.getStatistics().customEvent("Page_Focus_set_focus_code", "Page_Focus_set_focus_code_submit_click_result", hashMap);
    }

    @Override // unnamed.AsyncCallback
    public final void onProgress(Object data, int progress) {
    }

    @Override // unnamed.AsyncCallback
    public final void onException(String code, String reason) {
        logSessionError(code, reason);
    }

    /**
     * Both failure paths share this so they log the same line; null arguments print as "null"
     * through string concatenation.
     */
    private void logSessionError(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ProjectionEngine.logMessage("ProjectionEngine", "createSessionIdFailed: errorCode=" + code + ", errorDesc=" + reason + "\n");
    }
}

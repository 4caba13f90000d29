/*
 * Sends the engine's current session id to one focus device, as a protocol packet of type 8
 * carrying a SessionIdParam, and logs the device's reply. Nothing is sent while sessionId is
 * empty, so this must run after the id has been set, for example by the session-id reply handler.
 */
package com.alibaba.android.projection.manager;

import android.text.TextUtils;

import com.alibaba.android.projection.data.FocusDeviceObject;
import com.pnf.dex2jar1;

import unnamed.AppStringUtils;
import unnamed.SessionIdParam;
import unnamed.ProtocolPacket;

final class ProjectionEngine$5 implements Runnable {
     final FocusDeviceObject device;
     final ProjectionEngine engine;

     ProjectionEngine$5(ProjectionEngine projectionEngine, FocusDeviceObject focusDeviceObject) {
        this.engine = projectionEngine;
        this.device = focusDeviceObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!TextUtils.isEmpty(this.engine.sessionId)) {
            // The reply is cast to String; a null reply is logged as the text "null".
            String result = (String) this.engine.sendRequestToDevice(this.device, new ProtocolPacket(8, new SessionIdParam(this.engine.sessionId)), false);
            String[] parts = new String[2];
            parts[0] = "setSessionId result ";
            parts[1] = result == null ? "null" : result;
            ProjectionEngine.logMessage("ProjectionEngine", AppStringUtils.concat(parts));
        }
    }
}

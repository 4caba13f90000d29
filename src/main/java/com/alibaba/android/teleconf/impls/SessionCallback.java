/*
 * Handles the result of the conference recreate started by ProjectionStartCallback. When a session
 * arrives, it registers the projection as member and state listener, stops local capture through
 * the room controller, and fetches the session, whose result goes to MakeCallCallback. A null
 * session or a failure reports error -1 to the listener.
 */
package com.alibaba.android.teleconf.impls;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ErrorInfo;
import unnamed.ConfResultCallback;
import unnamed.AppStringUtils;

final class SessionCallback implements ConfResultCallback
{
    final ProjectionStartCallback outer;

    SessionCallback(final ProjectionStartCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(final Object o) {
        final IConfSession confSession = (IConfSession) o;
        if (confSession == null) {
            if (this.outer.projection.projectionListener != null) {
                this.outer.projection.projectionListener.onError(-1);
            }
        }
        else {
            // These casts need TelConfProjectionImpl to implement both listener interfaces;
            // stopProjection removes the same listeners before ending the session.
            confSession.addMemberListener((IConfSession.MemberListener) this.outer.projection);
            confSession.addStateListener((IConfSession.ConfStateListener) this.outer.projection);
            if (confSession.getRoomController() != null) {
                confSession.getRoomController().stopCapture();
            }
            confSession.fetch(new MakeCallCallback(this));
        }
        // This line runs for a null session too, after the error has been reported.
        DDLog.info(TelConfProjectionImpl.logTag, AppStringUtils.concat(new String[]{"makeCall success: "}));
    }

    @Override
    public final void onFailure(final ErrorInfo errorInfo) {
        if (this.outer.projection.projectionListener != null) {
            this.outer.projection.projectionListener.onError(-1);
        }
        DDLog.error(TelConfProjectionImpl.logTag, AppStringUtils.concat(new String[]{"prepareCreateConf failed, ", ErrorInfo.describe(errorInfo)}));
    }
}

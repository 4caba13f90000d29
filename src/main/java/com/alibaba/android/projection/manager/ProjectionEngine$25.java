/*
 * Callback for checking a verification code. A positive uid connects by that uid and dismisses the
 * code helper. A null result or a non-positive uid shows a toast and leaves the helper open, so
 * the code can be entered again.
 */
package com.alibaba.android.projection.manager;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.DevShareInfo;
import unnamed.NumberUtils;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

final class ProjectionEngine$25 implements AsyncCallback {
    final VerfCodeHelper helper;
    final ProjectionEngine engine;

    ProjectionEngine$25(ProjectionEngine projectionEngine, VerfCodeHelper verfCodeHelper) {
        this.engine = projectionEngine;
        this.helper = verfCodeHelper;
    }

    @Override
    public final void onDataReceived(Object obj) {
        DevShareInfo devShareInfo = (DevShareInfo) obj;
        if (AppUtils.isActive(this.engine.activity)) {
            // A uid that cannot be parsed counts as 0 and is handled as an invalid code.
            if (devShareInfo == null || NumberUtils.toLong(devShareInfo.uid, 0L) <= 0) {
                AppUtils.showToast(this.engine.activity.getResources().getString(R.string.dt_focus_oa_invalid_verification_try_again));
                return;
            }
            // The connection is started before the helper is dismissed, and the uid is parsed a
            // second time here.
            ProjectionEngine.connectByShareUid(this.engine, NumberUtils.toLong(devShareInfo.uid, 0L));
            this.helper.dismiss();
        }
    }

    @Override
    public final void onException(String code, String msg) {
        String str = "";
        ProjectionEngine.logStep(str, "checkServerShare onException :" + code + " reason：" + msg);
        if (AppUtils.isActive(this.engine.activity)) {
            // When both code and msg are null, the engine terminates projection on its current
            // device and resets. Any other exception is reported as a failure.
            if (code == null && msg == null) {
                this.engine.terminateProjection(this.engine.device);
                this.engine.reset();
                return;
            }
            this.engine.onProjectionFailed(AppStringUtils.concat("tryVerfCode exception:code->", code, "reason->", msg));
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}

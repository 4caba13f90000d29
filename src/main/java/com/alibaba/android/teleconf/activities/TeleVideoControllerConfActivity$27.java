/*
 * Receives the result of a device control request. Success is only logged; a failure is logged
 * with its code and message and reported to the user as a failed layout switch.
 */
package com.alibaba.android.teleconf.activities;

import com.pnf.dex2jar1;

import unnamed.ConferenceCallbacks;
import unnamed.ConfLogger;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

final class TeleVideoControllerConfActivity$27 implements ConferenceCallbacks.RequestCallback {
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$27(TeleVideoControllerConfActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ConfLogger.info(TeleVideoControllerConfActivity.TAG, "controlVideoDevice success.");
    }

    @Override
    public final void onFailure(String res, String msg, Throwable tr) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ConfLogger.info(TeleVideoControllerConfActivity.TAG, AppStringUtils.concat("controlVideoDevice fail ", res, ", ", msg));
        // showError receives the fixed code "200" here, while res goes only to the log.
        this.this$0.showError("200", this.this$0.getString(R.string.dt_conf_switch_device_layout_failed));
    }
}

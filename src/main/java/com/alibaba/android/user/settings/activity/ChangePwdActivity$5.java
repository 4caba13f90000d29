/*
 * Handles the result of the password-change request sent from ChangePwdActivity.onClick. Both
 * outcomes report the click (with the failure reason, if any), dismiss the activity's loading
 * dialogs, re-enable the confirm button and close the statistics trace started for the request.
 * Success then either shows a toast, broadcasts the change and finishes, or hands off to the
 * navigation in access$18200.
 */
package com.alibaba.android.user.settings.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import android.support.v4.content.LocalBroadcastManager;

final class ChangePwdActivity$5 implements AsyncCallback {
    final String traceId;
    final ChangePwdActivity activity;

    ChangePwdActivity$5(ChangePwdActivity this_, String traceId) {
        this.activity = this_;
        this.traceId = traceId;
    }

    @Override
    public final void onDataReceived(Object u) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ChangePwdActivity.access$17900(this.activity, null, null);
        // Clears the stored password flag once the change has succeeded.
        UserUtils.setPasswordFlag(false);
        this.activity.confirmButton.setEnabled(true);
        ChangePwdActivity.access$17800(this.activity);
        this.activity.dismissLoadingDialog();
        // Only the settings and empty_pwd targets finish with a toast and a broadcast; any other
        // target, including null, goes to access$18200.
        if(!"intent_key_change_pwd_from_setting".equals(this.activity.target) && !"empty_pwd".equals(this.activity.target)) {
            ChangePwdActivity.access$18200(this.activity);
        } else {
            AppUtils.showToast(this.activity.getString(R.string.input_pwd_change_success));
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("action_user_password_changed"));
            this.activity.finish();
        }

        ContactStatistics.getInstance().traceSuccess(this.traceId);
    }

    @Override
    public final void onProgress(Object u, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ChangePwdActivity.access$17900(this.activity, null, reason);
        ((Statistics)Doraemon.getArtifact("STATISTICS")).commitFaultEvent(13603);
        ChangePwdActivity.access$17800(this.activity);
        this.activity.dismissLoadingDialog();
        this.activity.confirmButton.setEnabled(true);
        // Three known codes map to fixed messages. Any other code shows the server reason; if that
        // reason is empty, no alert appears at all, e.g. code 99999 with a null reason.
        if("12304".equals(code)) {
            ChangePwdActivity.access$18000(this.activity, this.activity.getResources().getString(R.string.network_error));
        } else if("12303".equals(code)) {
            ChangePwdActivity.access$18000(this.activity, this.activity.getResources().getString(R.string.server_down));
        } else if("123002".equals(code)) {
            ChangePwdActivity.access$18000(this.activity, this.activity.getResources().getString(R.string.login_error_phone_code));
        } else if(!TextUtils.isEmpty(reason)) {
            ChangePwdActivity.access$18000(this.activity, reason);
        }

        ContactStatistics.getInstance().traceFail(this.traceId, "10000", code);
    }
}

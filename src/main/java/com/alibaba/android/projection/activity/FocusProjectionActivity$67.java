/*
 * Handles a verification code check. A share info with a positive parsed uid starts sharing with
 * that uid and dismisses the code helper. A null info or a non-positive uid shows an invalid-code
 * toast and keeps the helper open. An exception with both code and reason null resets the share
 * status to Idle and refreshes the views; any other exception reports start_exp.
 */
package com.alibaba.android.projection.activity;

import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.manager.VerfCodeHelper;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.DevShareInfo;
import unnamed.Logger4;
import unnamed.NumberUtils;
import com.alibaba.android.rimet.R;
import unnamed.ScreenShareManager;

final class FocusProjectionActivity$67 implements AsyncCallback {
    final VerfCodeHelper helper;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$67(FocusProjectionActivity focusProjectionActivity, VerfCodeHelper verfCodeHelper) {
        this.activity = focusProjectionActivity;
        this.helper = verfCodeHelper;
    }

    @Override // unnamed.AsyncCallback
    public final void onProgress(Object data, int progress) {
    }

    @Override // unnamed.AsyncCallback
    public final void onDataReceived(Object obj) {
        DevShareInfo devShareInfo = (DevShareInfo) obj;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Results that arrive once the activity is no longer alive are dropped, with no toast and
        // no share start.
        if (!AppUtils.isActivityAlive(this.activity)) {
            return;
        }
        // The uid is parsed with 0L as fallback, and any value of 0 or below is rejected; for
        // example, uid "0" shows the toast.
        if (devShareInfo == null || NumberUtils.parseLong(devShareInfo.uid, 0L) <= 0) {
            AppUtils.showToast(this.activity.getResources().getString(R.string.dt_focus_oa_invalid_verification_try_again));
            return;
        }
        this.activity.startShareWithUid(NumberUtils.parseLong(devShareInfo.uid, 0L));
        // The helper is dismissed only after the share starts, so a rejected code leaves it open
        // for another try.
        this.helper.dismiss();
    }

    @Override // unnamed.AsyncCallback
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Both values null takes a reset path instead of an error report. The activity and
        // ScreenShareManager statuses go to Idle, the starting state is set, and the share and
        // device views are redrawn.
        if (code == null && reason == null) {
            this.activity.shareStatus = FocusConstants.AppShareStatus.Idle;
            ScreenShareManager.getInstance().shareStatus = FocusConstants.AppShareStatus.Idle;
            if (this.activity.lastShareStatus != FocusConstants.AppShareStatus.Idle) {
                this.activity.lastShareStatus = FocusConstants.AppShareStatus.Idle;
            }
            this.activity.updateStartingState(true);
            this.activity.updateShareStatus(FocusConstants.AppShareStatus.Idle, FocusConstants.AppShareStatus.Idle);
            this.activity.refreshShareView();
            this.activity.refreshDeviceView();
            return;
        }
        this.activity.reportStartResult("start_exp");
        Logger4.log("focus", FocusProjectionActivity.TAG, "checkServerShare onException :" + code + " reason：" + reason);
    }
}

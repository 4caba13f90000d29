/*
 * Ends a share on the UI side: it dismisses the privacy overlay and moves the share status to
 * Idle, with the activity's last status passed as the previous one.
 */
package com.alibaba.android.projection.activity;

import com.alibaba.android.projection.data.FocusConstants;
import com.pnf.dex2jar1;

import unnamed.PrivacyViewManager;

final class FocusProjectionActivity$57 implements Runnable {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$57(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        PrivacyViewManager.getInstance().dismiss();
        FocusProjectionActivity focusProjectionActivity = this.activity;
        FocusConstants.AppShareStatus appShareStatus = FocusConstants.AppShareStatus.Idle;
        // lastShareStatus is read when the runnable runs, not when it was created.
        focusProjectionActivity.updateShareStatus(appShareStatus, this.activity.lastShareStatus);
    }
}

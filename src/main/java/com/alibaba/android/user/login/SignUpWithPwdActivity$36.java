/*
 * Applies the activity's pending data through AppUtils only if the activity is still alive when
 * this runs, so a delayed run after the activity finishes does nothing.
 */
package com.alibaba.android.user.login;

import com.pnf.dex2jar1;

import unnamed.AppUtils;

final class SignUpWithPwdActivity$36 implements Runnable {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$36(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a()?1:0);
        if(AppUtils.isActivityAlive(this.activity)) {
            AppUtils.applyPendingData(this.activity, this.activity.pendingData);
        }

    }
}

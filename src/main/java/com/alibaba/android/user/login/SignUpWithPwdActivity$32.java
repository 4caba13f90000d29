/*
 * Receives whether the ICBU login entry may be shown, stores the outcome on the activity and
 * redraws the entry; a failure is only logged.
 */
package com.alibaba.android.user.login;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;
import unnamed.FeatureSwitch;
import unnamed.ContactLogger;
import unnamed.NumberUtils;
import unnamed.AppStringUtils;

final class SignUpWithPwdActivity$32 implements AsyncCallback {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$32(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onProgress(Object id, int progress) {
    }


    public final void onDataReceived(Object result) {
        dex2jar1.b(dex2jar1.a()?1:0);
        Boolean canShowICBULoginEntry = (Boolean)result;
        // The result is dropped if the activity is no longer alive, so a late reply does not
        // change a finished screen.
        if(AppUtils.isActivityAlive(this.activity)) {
            // A null result becomes false. The feature switch, which defaults to enabled, can
            // force the value to false even when the result was true.
            this.activity.isSupportAliLogin = NumberUtils.toBoolean(canShowICBULoginEntry, false);
            if(!FeatureSwitch.isEnabled(R.string.is_support_ali_account_login, true)) {
                this.activity.isSupportAliLogin = false;
            }

            // The first argument tells whether the entry view is visible right now (0 is
            // View.VISIBLE).
            SignUpWithPwdActivity.updateICBULoginEntry(this.activity, this.activity.icbuLoginEntry.getVisibility() == 0, this.activity.isSupportAliLogin);
        }

    }


    @Override
    public final void onException(String errorCode, String errorMsg) {
        dex2jar1.b(dex2jar1.a()?1:0);
        ContactLogger.info("SignUpWithPwdActivity", AppStringUtils.concat("canShowICBULoginEntry failed and errorCode = ", errorCode, errorMsg), new Object[0]);
    }
}

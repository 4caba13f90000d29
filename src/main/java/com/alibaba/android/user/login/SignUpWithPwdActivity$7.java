/*
 * Passes every click on to the activity's onLoginClick and ignores the clicked view.
 */
package com.alibaba.android.user.login;

import android.view.View;

final class SignUpWithPwdActivity$7 implements View.OnClickListener {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$7(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    public final void onClick(View v) {
        SignUpWithPwdActivity.onLoginClick(this.activity);
    }
}

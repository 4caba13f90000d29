/*
 * Passes a menu item click on to the activity's forgot-password handler, with no checks or state
 * of its own.
 */
package com.alibaba.android.user.login;

import unnamed.MoreMenu;

final class SignUpWithPwdActivity$29 implements MoreMenu.Item.Action {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$29(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick() {
        SignUpWithPwdActivity.onForgotPassword(this.activity);
    }
}

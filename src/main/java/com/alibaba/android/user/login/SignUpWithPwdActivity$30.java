/*
 * Opens the report-loss confirmation page from the activity through UserNavigator; it keeps no
 * state besides the activity.
 */
package com.alibaba.android.user.login;

import unnamed.MoreMenu;
import unnamed.UserNavigator;

final class SignUpWithPwdActivity$30 implements MoreMenu.Item.Action {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$30(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick() {
        UserNavigator.nav2ReportLossConfirmPage(this.activity);
    }
}

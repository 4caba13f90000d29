/*
 * Middle step of the account reset, called once the current mail account has been removed. On
 * success it runs login again with the stored login data and hands the result to
 * CMailDingtalkSettingsActivity$3$1$1. On failure it logs the exception and closes the loading
 * dialog.
 */
package com.alibaba.alimei.mail.activity;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.pnf.dex2jar1;

import unnamed.AccountManager;
import unnamed.AppUtils;
import unnamed.Logger2;
import unnamed.LoginModelManager;
import unnamed.ResultCallback;

final class CMailDingtalkSettingsActivity$3$1 implements ResultCallback {
    final CMailDingtalkSettingsActivity$3 outer;

    CMailDingtalkSettingsActivity$3$1(CMailDingtalkSettingsActivity$3 outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(Object o) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Login is retried only while the activity is alive; otherwise the chain stops here and no
        // dialog is touched.
        if (AppUtils.isActivityAlive(this.outer.activity)) {
            CMailDingtalkSettingsActivity activity = this.outer.activity;
            LoginModelManager.getInstance();
            AccountManager.tryLogin(activity, LoginModelManager.getLoginData(), new CMailDingtalkSettingsActivity$3$1$1(this));
        }
    }

    @Override
    public final void onException(AlimeiSdkException exception) {
        Logger2.log("CMailDingtalkSettingsActivity", exception);
        if (AppUtils.isActivityAlive(this.outer.activity)) {
            this.outer.activity.dismissLoadingDialog();
        }
    }
}

/*
 * First step of the account reset, receiving the login model requested by resetAccount. A usable
 * model is stored in LoginModelManager. Once that manager reports ready, the account named by the
 * activity is removed and CMailDingtalkSettingsActivity$3$1 continues the chain. Every other
 * outcome ends by closing the loading dialog.
 */
package com.alibaba.alimei.mail.activity;

import com.pnf.dex2jar1;

import unnamed.MailAccountApi;
import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.Logger2;
import unnamed.LoginModel;
import unnamed.LoginModelManager;
import unnamed.AppStringUtils;

final class CMailDingtalkSettingsActivity$3 implements AsyncCallback {
    final CMailDingtalkSettingsActivity activity;

    CMailDingtalkSettingsActivity$3(CMailDingtalkSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        LoginModel tempModel = (LoginModel) obj;
        // When the activity is gone the model is neither stored nor acted on.
        if (AppUtils.isActivityAlive(this.activity)) {
            // A model whose info is null counts as missing, the same as a null model.
            if (tempModel == null || tempModel.info == null) {
                Logger2.log("CMailDingtalkSettingsActivity", "getLoginModel is null");
            } else {
                LoginModelManager.getInstance().setLoginModel(tempModel);
                if (LoginModelManager.getInstance().isLoginModelReady()) {
                    // The login is retried once the current account has been removed
                    MailAccountApi.getAccountApi().removeAccount(this.activity.accountName, new CMailDingtalkSettingsActivity$3$1(this));
                    return;
                }
            }
            // Reached for a missing model or for one that was stored but is not ready, so the
            // reset stops without removing the account.
            this.activity.dismissLoadingDialog();
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String msg) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Logger2.log("CMailDingtalkSettingsActivity", AppStringUtils.concat("getLoginModel fail", code, msg));
        if (AppUtils.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
        }
    }
}

/*
 * Last step of the account reset, handling the outcome of AccountManager.tryLogin. Both success
 * and failure close the loading dialog opened by resetAccount while the activity is alive; failure
 * also logs the code and reason.
 */
package com.alibaba.alimei.mail.activity;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.Logger2;
import unnamed.SimpleCallback;
import unnamed.AppStringUtils;

final class CMailDingtalkSettingsActivity$3$1$1 extends SimpleCallback {
    final CMailDingtalkSettingsActivity$3$1 outer;

    CMailDingtalkSettingsActivity$3$1$1(CMailDingtalkSettingsActivity$3$1 outer) {
        super();
        this.outer = outer;
    }

    @Override
    public final void onDataReceived(Object data) {
        // The delivered data carries no value, so it is routed to onSuccess, leaving one place
        // that ends the reset.
        onSuccess((Void) data);
    }

    @Override
    public final void onSuccess(Void aVoid) {
        if (AppUtils.isActivityAlive(this.outer.outer.activity)) {
            this.outer.outer.activity.dismissLoadingDialog();
        }
    }

    @Override
    public final void onException(String code, String msg) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Logger2.log("CMailDingtalkSettingsActivity", AppStringUtils.concat("tryLogin, ticketLogin code: ", code, ", reason: ", msg));
        if (AppUtils.isActivityAlive(this.outer.outer.activity)) {
            this.outer.outer.activity.dismissLoadingDialog();
        }
    }
}

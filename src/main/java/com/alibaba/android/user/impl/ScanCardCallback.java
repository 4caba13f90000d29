/*
 * Handles the profile lookup that follows scanning a card with a phone number. A null profile or
 * uid 0 is logged and shown as the scan-failure toast. Otherwise the user profile page is opened
 * through CallbackProxyFactory, and ScanCardIntentRewriter adds the uid and scanned phone to its
 * intent. A lookup error is logged with its code and reason and shown as an error toast.
 */
package com.alibaba.android.user.impl;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;
import unnamed.UserNavigator;
import com.alibaba.android.rimet.R;

final class ScanCardCallback implements AsyncCallback {
    final ContactInterfaceImpl impl;
    final Activity activity;
    final String phone;

    ScanCardCallback(ContactInterfaceImpl impl, Activity activity, String phone) {
        this.impl = impl;
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserProfileObject userProfileObject = (UserProfileObject) data;
        if (userProfileObject == null) {
            ContactLogger.log("scan and get userProfileObject null");
            AppUtils.showToast(R.string.dt_user_scan_card_fail);
        } else if (userProfileObject.uid == 0) {
            ContactLogger.log("scan and get uid 0");
            AppUtils.showToast(R.string.dt_user_scan_card_fail);
        } else {
            CallbackProxyFactory.from(this.activity).to(UserNavigator.getUserProfilePageSchema(), new ScanCardIntentRewriter(this, userProfileObject));
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.log(String.format("scan phone and get uid error:%s, reason:%s", code, reason));
        AppUtils.showErrorToast(code, reason);
    }
}

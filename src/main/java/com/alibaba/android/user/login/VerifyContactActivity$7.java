/*
 * Runnable that submitVerification starts on the "VerifyContactLogin" thread. It checks whether
 * the device is a simulator, builds the matching simulator token, and submits the phone, the
 * activity's tempCode and verifyToken, and the selected contact titles through
 * createRecordWithList. The response reaches VerifyContactActivity$7$1 through a
 * CallbackProxyFactory proxy bound to the activity.
 */
package com.alibaba.android.user.login;

import android.content.Context;

import com.pnf.dex2jar1;

import java.util.List;

import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.LoginUtils;
import unnamed.UserProfileApi;

final class VerifyContactActivity$7 implements Runnable {
    final VerifyContactActivity this$0;
    final Context val$context;
    final UserProfileApi val$authorizationAPI;
    final String val$phone;
    final List val$userList;

    VerifyContactActivity$7(VerifyContactActivity verifyContactActivity, Context context, UserProfileApi userProfileApi, String phone, List list) {
        this.this$0 = verifyContactActivity;
        this.val$context = context;
        this.val$authorizationAPI = userProfileApi;
        this.val$phone = phone;
        this.val$userList = list;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean isSimulator = LoginUtils.isSimulator(this.val$context);
        // tempCode and verifyToken are read from the activity when this runs, not when the
        // runnable was created.
        this.val$authorizationAPI.createRecordWithList(this.val$phone, this.this$0.tempCode, this.this$0.verifyToken, this.val$userList, LoginUtils.buildSimulatorToken(this.val$context, isSimulator), CallbackProxyFactory.create(new VerifyContactActivity$7$1(this), AsyncCallback.class, this.this$0));
    }
}

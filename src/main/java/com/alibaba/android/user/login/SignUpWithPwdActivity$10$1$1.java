package com.alibaba.android.user.login;

import com.pnf.dex2jar1;

import unnamed.CountryMobileHelper;
import unnamed.MainHandler;

/**
 * Runs on the worker thread. The lookup happens here, and the result is posted through
 * MainHandler for the view updates.
 */
final class SignUpWithPwdActivity$10$1$1 implements Runnable {
    final /* synthetic */ SignUpWithPwdActivity$10$1 this$2;

    SignUpWithPwdActivity$10$1$1(SignUpWithPwdActivity$10$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CountryMobileHelper.LocalCountryMobile localCountryMobile = CountryMobileHelper.getLocalCountryMobile(this.this$2.this$1.this$0);
        MainHandler.getInstance().post(new SignUpWithPwdActivity$10$1$1$1(this, localCountryMobile));
    }
}

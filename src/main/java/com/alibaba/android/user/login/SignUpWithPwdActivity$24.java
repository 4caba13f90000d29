/*
 * Fills a navigation intent with the temp code, area code, phone and token given at construction,
 * adds two fixed true flags, and returns the same intent.
 */
package com.alibaba.android.user.login;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class SignUpWithPwdActivity$24 implements IntentRewriter {
    final SignUpWithPwdActivity activity;
    final String tempCode;
    final String areaCode;
    final String phone;
    final String token;

    SignUpWithPwdActivity$24(SignUpWithPwdActivity activity, String tempCode, String areaCode, String phone, String token) {
        this.activity = activity;
        this.tempCode = tempCode;
        this.areaCode = areaCode;
        this.phone = phone;
        this.token = token;
    }


    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("tempCode", this.tempCode);
        intent.putExtra("areaCode", this.areaCode);
        intent.putExtra("phone", this.phone);
        intent.putExtra("token", this.token);
        // Both flags are set on every call; the four strings are put as given, nulls included.
        intent.putExtra("deviceSecurity", true);
        intent.putExtra("intent_key_verify_code_sent_already", true);
        return intent;
    }
}

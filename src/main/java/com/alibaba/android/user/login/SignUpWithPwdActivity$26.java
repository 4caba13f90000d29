/*
 * Returns the intent unchanged and never reads the stored activity, so navigation keeps whatever
 * extras the caller set.
 */
package com.alibaba.android.user.login;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class SignUpWithPwdActivity$26 implements IntentRewriter {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$26(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    public final Intent onIntentRewrite(Intent intent) {
        return intent;
    }
}

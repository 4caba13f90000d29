/*
 * Prepares the navigation intent for registration: tags it with TARGET register and the new-user
 * sign-up source, and copies phone and area data from the activity.
 */
package com.alibaba.android.user.login;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class SignUpWithPwdActivity$6 implements IntentRewriter {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$6(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("TARGET", "register");
        // The phone is added only when the number is not locked and the field is not empty.
        if (!(activity.isPhoneLocked || TextUtils.isEmpty(activity.phoneInput.getText()))) {
            intent.putExtra("phone", activity.phoneInput.getText().toString());
        }
        intent.putExtra("areaName", activity.areaName);
        // Uses the areaCode field first, then the visible area-code text as a CharSequence; if
        // both are empty, no areaCode extra is added.
        if (!TextUtils.isEmpty(activity.areaCode)) {
            intent.putExtra("areaCode", activity.areaCode);
        } else if (activity.areaCodeText != null && !TextUtils.isEmpty(activity.areaCodeText.getText())) {
            intent.putExtra("areaCode", activity.areaCodeText.getText());
        }
        intent.putExtra("intent_key_source", "source_new_user_sign_up");
        return intent;
    }
}

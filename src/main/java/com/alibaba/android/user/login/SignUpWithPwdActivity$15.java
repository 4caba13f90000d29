/*
 * Adds navigation extras to an outgoing intent. Target, phone and source are fixed at
 * construction, while the area name and area code are read from the activity when the intent is
 * rewritten.
 */
package com.alibaba.android.user.login;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class SignUpWithPwdActivity$15 implements IntentRewriter {
    final /* synthetic */ SignUpWithPwdActivity this$0;
    final /* synthetic */ String val$phone;
    final /* synthetic */ String val$source;
    final /* synthetic */ String val$target;

    SignUpWithPwdActivity$15(SignUpWithPwdActivity this$0, String target, String phone, String source) {
        this.this$0 = this$0;
        this.val$target = target;
        this.val$phone = phone;
        this.val$source = source;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("TARGET", this.val$target);
        intent.putExtra("phone", this.val$phone);
        intent.putExtra("areaName", this.this$0.areaName);
        // The areaCode field wins if it is non-empty. Otherwise the displayed text is used if the
        // view exists and has text. If neither applies, no "areaCode" extra is added.
        if (!TextUtils.isEmpty(this.this$0.areaCode)) {
            intent.putExtra("areaCode", this.this$0.areaCode);
        } else if (!(this.this$0.areaCodeText == null || TextUtils.isEmpty(this.this$0.areaCodeText.getText()))) {
            intent.putExtra("areaCode", this.this$0.areaCodeText.getText());
        }
        // A fixed marker extra that is always added, whatever the other values are.
        intent.putExtra("OLDUSER", "OLDUSER");
        intent.putExtra("intent_key_source", this.val$source);
        return intent;
    }
}

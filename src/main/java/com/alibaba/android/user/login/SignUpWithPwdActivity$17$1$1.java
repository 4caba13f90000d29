/*
 * Copies the source, target, phone and area code captured by the enclosing runnable into the
 * navigation intent's extras. Unlike the rewriter in $15, it adds no area name and no OLDUSER
 * marker.
 */
package com.alibaba.android.user.login;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

final class SignUpWithPwdActivity$17$1$1 implements IntentRewriter {
    final /* synthetic */ SignUpWithPwdActivity$17$1 this$2;

    SignUpWithPwdActivity$17$1$1(SignUpWithPwdActivity$17$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        intent.putExtra("intent_key_source", this.this$2.val$source);
        intent.putExtra("TARGET", this.this$2.val$target);
        intent.putExtra("phone", this.this$2.val$phone);
        intent.putExtra("areaCode", this.this$2.val$areaCode);
        return intent;
    }
}

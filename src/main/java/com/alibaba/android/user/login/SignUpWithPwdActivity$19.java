/*
 * Hides the activity's loading state when the dialog button is clicked, whichever button it was.
 */
package com.alibaba.android.user.login;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

final class SignUpWithPwdActivity$19 implements DialogInterface.OnClickListener {
    final /* synthetic */ SignUpWithPwdActivity this$0;

    SignUpWithPwdActivity$19(SignUpWithPwdActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SignUpWithPwdActivity.setLoadingVisible(this.this$0, false);
    }
}

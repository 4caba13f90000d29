/*
 * The main-thread step after realm identification: it hides the loading state and then navigates
 * to the login page, passing the captured values through the nested rewriter.
 */
package com.alibaba.android.user.login;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

final class SignUpWithPwdActivity$17$1 implements Runnable {
    final /* synthetic */ String val$areaCode;
    final /* synthetic */ String val$phone;
    final /* synthetic */ String val$source;
    final /* synthetic */ String val$target;
    final /* synthetic */ SignUpWithPwdActivity$17 this$1;

    /**
     * The argument order is source, target, phone, areaCode, which is the order $17 passes them
     * in.
     */
    SignUpWithPwdActivity$17$1(SignUpWithPwdActivity$17 this$1, String source, String target, String phone, String areaCode) {
        this.this$1 = this$1;
        this.val$source = source;
        this.val$target = target;
        this.val$phone = phone;
        this.val$areaCode = areaCode;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Loading is hidden before navigation starts.
        this.this$1.this$0.hideLoading();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.this$1.this$0).to("https://qr.app.example/login.html", new SignUpWithPwdActivity$17$1$1(this));
    }
}

/*
 * Positive-button handler for the reported-loss dialog built in showReportedLossDialog. A click
 * logs the confirm event, navigates from the activity to the password login page through the
 * Doraemon navigator, and then closes the dialog through the captured builder.
 */
package com.alibaba.android.user.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

import unnamed.ContactLogger;

final class VerifyContactActivity$6 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder val$builder;
    final VerifyContactActivity val$activity;

    VerifyContactActivity$6(VerifyContactActivity verifyContactActivity, DDAppCompatAlertDialog.Builder builder) {
        this.val$activity = verifyContactActivity;
        this.val$builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.logEvent("login_contact_confirm_nopass_click");
        ContactLogger.logInfo("VerifyContactActivity", "showTimeoutDialog click ok", new Object[0]);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.val$activity).to("https://qr.dingtalk.com/login_pwd.html", new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                // The rewriter changes the intent the navigator passes in by adding one launch
                // flag, and returns that same intent.
                intent.addFlags(67108864);
                return intent;
            }
        });
        // The dialog is closed through the builder captured at construction, not through the
        // dialogInterface argument, and only after navigation has been requested.
        this.val$builder.dismiss();
    }
}

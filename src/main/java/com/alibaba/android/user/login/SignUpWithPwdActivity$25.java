/*
 * Handles a dialog button click: it records a click event, then navigates to the login page with
 * the phone, area name and area code the activity holds when the intent is built.
 */
package com.alibaba.android.user.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

final class SignUpWithPwdActivity$25 implements DialogInterface.OnClickListener {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$25(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a()?1:0);
        // The dialog and the button index are ignored, so any button wired to this listener does
        // the same thing.
        DoraemonUT.uploadClickProps(null, "3times_click", null, "a2o5v.11792263.1.input_pwd_3times");
        ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.dingtalk.com/login.html", new IntentRewriter() {
            public Intent onIntentRewrite(Intent intent) {
                dex2jar1.b(dex2jar1.a()?1:0);
                intent.putExtra("TARGET", "SignUpWithPwd");
                // The phone is taken from the input field exactly as typed, with no formatting.
                intent.putExtra("phone", SignUpWithPwdActivity$25.this.activity.phoneInput.getText().toString());
                intent.putExtra("areaName", SignUpWithPwdActivity$25.this.activity.areaName);
                // Prefers the activity's areaCode field. Only when it is empty is the visible
                // area-code text used, and that is put as a CharSequence rather than a String. If
                // both are empty, no areaCode extra is added.
                if(!TextUtils.isEmpty(SignUpWithPwdActivity$25.this.activity.areaCode)) {
                    intent.putExtra("areaCode", SignUpWithPwdActivity$25.this.activity.areaCode);
                } else if(SignUpWithPwdActivity$25.this.activity.areaCodeText != null && !TextUtils.isEmpty(SignUpWithPwdActivity$25.this.activity.areaCodeText.getText())) {
                    intent.putExtra("areaCode", SignUpWithPwdActivity$25.this.activity.areaCodeText.getText());
                }

                return intent;
            }
        });
    }
}

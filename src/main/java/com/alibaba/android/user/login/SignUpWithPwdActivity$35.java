/*
 * Enables the login button only when the box is checked and the phone and password pass
 * isInputValid.
 */
package com.alibaba.android.user.login;

import android.widget.CompoundButton;

import com.pnf.dex2jar1;

final class SignUpWithPwdActivity$35 implements CompoundButton.OnCheckedChangeListener {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$35(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dex2jar1.b(dex2jar1.a()?1:0);
        // Unchecking always disables the button, whatever the input is.
        if(isChecked && SignUpWithPwdActivity.isInputValid(this.activity, this.activity.phoneInput.getText().toString(), this.activity.passwordEdit.getText().toString())) {
            this.activity.loginButton.setEnabled(true);
        } else {
            this.activity.loginButton.setEnabled(false);
        }

    }
}

/*
 * Watches the password field with the same login-enable rule as the phone watcher, and opens the
 * developer settings when the password text is exactly 110.
 */
package com.alibaba.android.user.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.android.user.devset.DevSettingActivity;
import com.pnf.dex2jar1;

final class SignUpWithPwdActivity$38 implements TextWatcher {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$38(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean isPrivacyEnabled = true;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (SignUpWithPwdActivity.isInputValid(activity, activity.phoneInput.getText().toString(), activity.passwordEdit.getText().toString())) {
            // Privacy counts as satisfied when the box is checked or its layout is not visible;
            // with the lock test below, the box matters only for a locked phone.
            if (activity.privacyCheckBox.isChecked() || activity.privacyLayout.getVisibility() != 0) {
                isPrivacyEnabled = true;
            } else {
                isPrivacyEnabled = false;
            }
            activity.loginButton.setEnabled(!activity.isPhoneLocked || isPrivacyEnabled);
        } else {
            activity.loginButton.setEnabled(false);
        }
        // Typing "110" into the password field opens the developer settings.
        if ("110".equals(activity.passwordEdit.getText().toString())) {
            // This runs on every edit, so each edit that leaves the text equal to 110 launches the
            // screen again.
            DevSettingActivity.launch(activity);
        }
    }
}

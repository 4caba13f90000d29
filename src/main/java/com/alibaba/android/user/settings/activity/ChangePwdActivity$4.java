package com.alibaba.android.user.settings.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/** The eye toggle: checked hides the password (closed eye), unchecked shows it; the cursor stays at the end. */
final class ChangePwdActivity$4 implements CompoundButton.OnCheckedChangeListener {
    final ChangePwdActivity activity;

    ChangePwdActivity$4(ChangePwdActivity this_) {
        this.activity = this_;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.passwordInput.setTransformationMethod(isChecked
                ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        this.activity.passwordInput.setSelection(this.activity.passwordInput.getText().length());
    }
}

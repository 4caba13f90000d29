/*
 * Watches the password field of ChangePwdActivity and updates that activity's confirm button after
 * every edit.
 */
package com.alibaba.android.user.settings.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Confirm is enabled only while the password field holds text. */
final class ChangePwdActivity$3 implements TextWatcher {
    final ChangePwdActivity activity;

    ChangePwdActivity$3(ChangePwdActivity this_) {
        this.activity = this_;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Clearing the field disables the button again; spaces count as text.
        this.activity.confirmButton.setEnabled(s != null && s.length() > 0);
    }
}

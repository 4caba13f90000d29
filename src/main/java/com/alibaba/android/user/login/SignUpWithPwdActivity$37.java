/*
 * Watches the phone field. After each edit it works out again whether login is allowed, and
 * switches the header between a generic welcome and the saved user's avatar and greeting. The
 * greeting shows only when the typed number, formatted by formatPhone, equals savedPhone. Each
 * edit ends with a header refresh.
 */
package com.alibaba.android.user.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

final class SignUpWithPwdActivity$37 implements TextWatcher {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$37(SignUpWithPwdActivity activity) {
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
            // The privacy box blocks login only when it is unchecked and its layout is visible (0
            // is View.VISIBLE).
            if (!activity.privacyCheckBox.isChecked() && activity.privacyLayout.getVisibility() == 0) {
                isPrivacyEnabled = false;
            }
            // An unlocked phone enables the button on valid input alone; the privacy state counts
            // only for a locked phone. For example, unlocked with the box unchecked and visible
            // still gives enabled.
            activity.loginButton.setEnabled(!activity.isPhoneLocked || isPrivacyEnabled);
        } else {
            activity.loginButton.setEnabled(false);
        }
        // Empty text, no saved phone, or a number that does not match all show the default icon. 4
        // is View.INVISIBLE, so the hidden avatar keeps its space.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(activity.savedPhone) || !activity.savedPhone.equals(SignUpWithPwdActivity.formatPhone(activity, s))) {
            activity.defaultIcon.setVisibility(0);
            activity.avatarView.setVisibility(4);
            activity.welcomeText.setText(R.string.dt_contact_welcome_to_use_dingtalk);
        } else {
            activity.avatarView.setVisibility(0);
            activity.defaultIcon.setVisibility(4);
            AvatarImageView avatarView = (AvatarImageView) activity.avatarView;
            String userName = activity.userName;
            String avatarUrl = activity.avatarUrl;
            // An empty avatar URL is passed as null.
            if (TextUtils.isEmpty(activity.avatarUrl)) {
                avatarUrl = null;
            }
            avatarView.setAvatar(userName, avatarUrl);
            activity.welcomeText.setText(String.format(activity.getString(R.string.dt_login_welcome_hello), activity.userName));
        }
        SignUpWithPwdActivity.refreshHeader(activity, true);
    }
}

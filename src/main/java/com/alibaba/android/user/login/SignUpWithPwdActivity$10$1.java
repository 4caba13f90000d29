/*
 * Runs on the main handler after the last-login info has been loaded into the activity. If the
 * mobile, nickname or state code is missing, it starts a worker thread that looks up the device's
 * country and mobile and posts them back for display. Otherwise it shows the remembered user's
 * avatar, a greeting with their nickname, their area code and their phone number.
 */
package com.alibaba.android.user.login;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.LoginUtils;
import unnamed.AppStringUtils;

final class SignUpWithPwdActivity$10$1 implements Runnable {
    final /* synthetic */ SignUpWithPwdActivity$10 this$1;

    SignUpWithPwdActivity$10$1(SignUpWithPwdActivity$10 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // All three values must be non-empty to show the remembered user; if any one is empty, the
        // lookup path runs instead.
        if (TextUtils.isEmpty(this.this$1.this$0.lastMobile) || TextUtils.isEmpty(this.this$1.this$0.lastNickname) || TextUtils.isEmpty(this.this$1.this$0.lastStateCode)) {
            // The return keeps the remembered-user views below from being applied while the lookup
            // is pending.
            AppUtils.newThread("SignUpWithPwdActivity").start(new SignUpWithPwdActivity$10$1$1(this));
            return;
        }
        this.this$1.this$0.defaultIcon.setVisibility(4);
        this.this$1.this$0.avatarView.setVisibility(0);
        ((AvatarImageView) this.this$1.this$0.avatarView).showAvatar(this.this$1.this$0.lastNickname, TextUtils.isEmpty(this.this$1.this$0.lastAvatarMediaId) ? null : this.this$1.this$0.lastAvatarMediaId);
        // The nickname fills the placeholder in the welcome string.
        this.this$1.this$0.welcomeText.setText(this.this$1.this$0.getString(R.string.dt_contact_welcome_at, new Object[]{this.this$1.this$0.lastNickname}));
        if (TextUtils.isEmpty(this.this$1.this$0.lastStateCode)) {
            this.this$1.this$0.areaCodeText.setText(LoginUtils.getAreaCode());
        } else if (!this.this$1.this$0.lastStateCode.startsWith("+")) {
            this.this$1.this$0.areaCodeText.setText("+" + this.this$1.this$0.lastStateCode);
        } else {
            this.this$1.this$0.areaCodeText.setText(this.this$1.this$0.lastStateCode);
        }
        // This path updates only the views; the activity's areaCode and mobile fields are left as
        // they were.
        SignUpWithPwdActivity.setPhoneText(this.this$1.this$0, this.this$1.this$0.lastMobile);
        this.this$1.this$0.areaLayout.setContentDescription(AppStringUtils.join(new String[]{this.this$1.this$0.getString(R.string.login_title_select_area), this.this$1.this$0.areaCodeText.getText().toString()}));
    }
}

/*
 * Receives the last-login info and stores mobile, avatar media id, nickname and state code on the
 * activity. With no info, it reads those four values from logout preferences. If the mobile and
 * nickname are present there, it saves them as last-login info and clears the preferences only
 * after the save succeeds. Unless the realm flavor is in quick login, or skipPrefill is set, it
 * then posts the runnable that prefills the form.
 */
package com.alibaba.android.user.login;

import android.text.TextUtils;

import com.pnf.dex2jar1;

import unnamed.LoginUtils;
import unnamed.MainHandler;
import unnamed.PreferenceStore;
import unnamed.RealmManager;

final class SignUpWithPwdActivity$10 implements LoginUtils.LastLoginInfoCallback {
    final /* synthetic */ SignUpWithPwdActivity this$0;

    SignUpWithPwdActivity$10(SignUpWithPwdActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onResult(UserLoginInfoModel info) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A non-null model overwrites all four fields, even where its values are empty.
        if (info != null) {
            this.this$0.lastMobile = info.mobile;
            this.this$0.lastAvatarMediaId = info.avatarMediaId;
            this.this$0.lastNickname = info.name;
            this.this$0.lastStateCode = info.stateCode;
        } else {
            this.this$0.lastMobile = PreferenceStore.getString(this.this$0, "pref_logout_phone_number");
            this.this$0.lastAvatarMediaId = PreferenceStore.getString(this.this$0, "pref_logout_avatar");
            this.this$0.lastNickname = PreferenceStore.getString(this.this$0, "pref_logout_nick");
            this.this$0.lastStateCode = PreferenceStore.getString(this.this$0, "pref_logout_state_code");
            // Migration needs only the mobile and nickname; the avatar and state code may be
            // empty.
            if (!TextUtils.isEmpty(this.this$0.lastMobile) && !TextUtils.isEmpty(this.this$0.lastNickname)) {
                UserLoginInfoModel model = new UserLoginInfoModel();
                model.mobile = this.this$0.lastMobile;
                model.name = this.this$0.lastNickname;
                model.avatarMediaId = this.this$0.lastAvatarMediaId;
                model.stateCode = this.this$0.lastStateCode;
                // The preferences are cleared only if saveLastLoginUserInfo returns true, so after
                // a failed save they are still there on the next run.
                if (LoginUtils.saveLastLoginUserInfo(model)) {
                    LoginUtils.clearLogoutPreferences();
                }
            }
        }
        RealmManager realmManager = RealmManager.SingletonHolder.INSTANCE;
        // In this case the fields above are still set, but the form is not prefilled.
        if (RealmManager.hasRealmFlavor() && this.this$0.isQuickLogin) {
            return;
        }
        if (!this.this$0.skipPrefill) {
            // The view work is posted through MainHandler rather than done in this callback.
            MainHandler.getInstance().post(new SignUpWithPwdActivity$10$1(this));
        }
    }
}

/*
 * Fills the sign-up form from the country and mobile lookup once it is back on the main handler.
 * It fills the phone input and moves the cursor, shows the area code with a leading "+", updates
 * the area row's accessibility text, records the area name, and switches the header to the generic
 * welcome state with login disabled.
 */
package com.alibaba.android.user.login;

import android.text.Selection;
import android.text.TextUtils;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;
import unnamed.CountryMobileHelper;
import unnamed.LoginUtils;
import unnamed.AppStringUtils;

final class SignUpWithPwdActivity$10$1$1$1 implements Runnable {
    final /* synthetic */ SignUpWithPwdActivity$10$1$1 this$3;
    final /* synthetic */ CountryMobileHelper.LocalCountryMobile val$localCountryMobile;

    SignUpWithPwdActivity$10$1$1$1(SignUpWithPwdActivity$10$1$1 this$3, CountryMobileHelper.LocalCountryMobile localCountryMobile) {
        this.this$3 = this$3;
        this.val$localCountryMobile = localCountryMobile;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The phone input and the mobile field change only when the lookup found a number;
        // otherwise both keep their current values.
        if (!TextUtils.isEmpty(this.val$localCountryMobile.mobile)) {
            SignUpWithPwdActivity.setPhoneText(this.this$3.this$2.this$1.this$0, this.val$localCountryMobile.mobile);
            // Puts the cursor at the end of the number that setPhoneText just wrote, so typing
            // continues after the prefilled digits.
            Selection.setSelection(this.this$3.this$2.this$1.this$0.phoneInput.getText(), this.this$3.this$2.this$1.this$0.phoneInput.getText().length());
            this.this$3.this$2.this$1.this$0.mobile = this.val$localCountryMobile.mobile;
        }
        if (!TextUtils.isEmpty(this.val$localCountryMobile.areaCode)) {
            // Normalises to a single leading "+": "86" becomes "+86", and "+86" is used as is.
            if (this.val$localCountryMobile.areaCode.startsWith("+")) {
                this.this$3.this$2.this$1.this$0.areaCodeText.setText(this.val$localCountryMobile.areaCode);
            } else {
                this.this$3.this$2.this$1.this$0.areaCodeText.setText(AppStringUtils.join(new String[]{"+", this.val$localCountryMobile.areaCode}));
            }
        } else {
            // With no area code from the lookup, the value from LoginUtils.getAreaCode is shown.
            this.this$3.this$2.this$1.this$0.areaCodeText.setText(LoginUtils.getAreaCode());
        }
        // The area code is read back from the view, so it matches what is displayed whichever of
        // the three branches ran.
        this.this$3.this$2.this$1.this$0.areaCode = this.this$3.this$2.this$1.this$0.areaCodeText.getText().toString();
        this.this$3.this$2.this$1.this$0.areaLayout.setContentDescription(AppStringUtils.join(new String[]{this.this$3.this$2.this$1.this$0.getString(R.string.login_title_select_area), this.this$3.this$2.this$1.this$0.areaCode}));
        // An empty area name from the lookup leaves the previous areaName in place.
        if (!TextUtils.isEmpty(this.val$localCountryMobile.areaName)) {
            this.this$3.this$2.this$1.this$0.areaName = this.val$localCountryMobile.areaName;
        }
        // 0 is VISIBLE and 4 is INVISIBLE: the default icon replaces the avatar, and the avatar
        // keeps its layout space.
        this.this$3.this$2.this$1.this$0.defaultIcon.setVisibility(0);
        this.this$3.this$2.this$1.this$0.avatarView.setVisibility(4);
        this.this$3.this$2.this$1.this$0.welcomeText.setText(R.string.dt_contact_welcome_to_use_dingtalk);
        SignUpWithPwdActivity.setLoginEnabled(this.this$3.this$2.this$1.this$0, false);
    }
}

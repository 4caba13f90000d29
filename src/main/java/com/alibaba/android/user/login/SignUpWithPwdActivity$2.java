/*
 * Handles the forgot-password click. It uploads a click event with the masked phone and the area
 * code, and builds the account as "areaCode-phone". It then opens the find-password page or the
 * flow page in a web view, or falls back to the login flow with the forgetPwd source. When the
 * privacy dialog intercepts, the receiver in $11 later opens the flow page for the
 * "sign_up_with_pwd_forget_pwd" tag.
 */
package com.alibaba.android.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import java.util.HashMap;

import unnamed.DeviceIdProvider;
import unnamed.FeatureSwitchManager;
import unnamed.LoginUtils;
import unnamed.AppStringUtils;
import unnamed.UrlUtils;

final class SignUpWithPwdActivity$2 implements View.OnClickListener {
    final /* synthetic */ SignUpWithPwdActivity this$0;

    SignUpWithPwdActivity$2(SignUpWithPwdActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        HashMap<String, String> args = new HashMap<>();
        // These null checks cover only the analytics arguments.
        if (!(this.this$0.phoneInput == null || this.this$0.phoneInput.getText() == null)) {
            // The phone is masked before it is uploaded.
            args.put("phone", DeviceIdProvider.maskPhone(this.this$0.phoneInput.getText().toString()));
        }
        if (!(this.this$0.areaCodeText == null || this.this$0.areaCodeText.getText() == null)) {
            args.put("country_id", this.this$0.areaCodeText.getText().toString());
        }
        DoraemonUT.uploadClickPropsWithSpmD(v, "forgetpwd", args, "forgetpwd");
        String areaCode = this.this$0.areaCodeText.getText().toString();
        String phone = this.this$0.phoneInput.getText().toString();
        // Area "+1" and phone "5550100" give the account "+1-5550100".
        this.this$0.account = AppStringUtils.join(new String[]{areaCode, "-", phone});
        // Quick login clears the phone, the area code and the account, so both web-page branches
        // are skipped and the login flow runs.
        if (this.this$0.isQuickLogin) {
            phone = null;
            areaCode = null;
            this.this$0.account = null;
        }
        // Checks the "login_find_pwd_all" switch with true as the second argument. When it is on,
        // the "login_mail_confirm" switch is never consulted.
        if (!TextUtils.isEmpty(phone) && FeatureSwitchManager.getInstance().isEnabled("login_find_pwd_all", true)) {
            // Navigation happens here only when the call returns false. The tag passed is the
            // "from" value the receiver matches after the user agrees.
            if (!LoginUtils.showPrivacyDialogIfNeeded(this.this$0, this.this$0.account, areaCode, "sign_up_with_pwd_forget_pwd")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", UrlUtils.buildUrl(this.this$0.account));
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(this.this$0, bundle);
            }
        } else if (!TextUtils.isEmpty(phone) && FeatureSwitchManager.getInstance().isEnabled("login_mail_confirm", false)) {
            if (!LoginUtils.showPrivacyDialogIfNeeded(this.this$0, this.this$0.account, areaCode, "sign_up_with_pwd_forget_pwd")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", UrlUtils.buildFlowUrl(this.this$0.account, "flowNormalMobile"));
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(this.this$0, bundle);
            }
        } else {
            // Reached for an empty phone, for quick login, or when both switches are off.
            SignUpWithPwdActivity.startLoginFlow(this.this$0, "source_forget_password", "forgetPwd");
        }
    }
}

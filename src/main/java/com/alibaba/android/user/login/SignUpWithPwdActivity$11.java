/*
 * Dispatches the activity's broadcasts by action, and only while the activity is alive and the
 * intent is non-null. An area selection stores the code and name, shows the code and enables
 * login. A privacy-agreement broadcast is routed by its "from" extra: it starts login, opens the
 * forgot-password flow page, or ticks the privacy checkbox. The Alipay entry action enables that
 * entry and disables login.
 */
package com.alibaba.android.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.ContactStatistics;
import unnamed.LoginUtils;
import unnamed.ContactLogger;
import unnamed.AppStringUtils;
import unnamed.UrlUtils;

final class SignUpWithPwdActivity$11 extends BroadcastReceiver {
    final /* synthetic */ SignUpWithPwdActivity this$0;

    SignUpWithPwdActivity$11(SignUpWithPwdActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.this$0) && intent != null) {
            if ("com.workapp.select.area".equals(intent.getAction())) {
                // The "+" is always prepended, so a "code" extra of "86" is stored and shown as
                // "+86".
                this.this$0.areaCode = "+" + intent.getStringExtra("code");
                this.this$0.areaName = intent.getStringExtra("name");
                this.this$0.areaCodeText.setText(this.this$0.areaCode);
                SignUpWithPwdActivity.setLoginEnabled(this.this$0, true);
                this.this$0.areaLayout.setContentDescription(AppStringUtils.join(new String[]{this.this$0.getString(R.string.login_title_select_area), this.this$0.areaCode}));
            } else if ("internal_action_privacy_agreement".equals(intent.getAction())) {
                ContactLogger.logEvent(this.this$0, "privacy_broadcast_agreement");
                ContactLogger.logDebug(AppStringUtils.join(new String[]{"SignUpWithPwdActivity", " action_privacy_agreement"}));
                String from = intent.getStringExtra("from");
                // The "from" extra names the request the agreement answers. Only the tag
                // "SignUpWithPwdActivity" can start a login from here.
                if (TextUtils.equals("SignUpWithPwdActivity", from)) {
                    ContactLogger.logDebug(AppStringUtils.join(new String[]{"SignUpWithPwdActivity", " not from here"}));
                    // The account checked is quickLoginAccount in quick login and account
                    // otherwise. If needsPrivacyDialog returns false, a failure is recorded for
                    // pageId and no login starts.
                    if (!LoginUtils.needsPrivacyDialog(this.this$0, this.this$0.isQuickLogin ? this.this$0.quickLoginAccount : this.this$0.account)) {
                        ContactStatistics.getInstance().recordFailure(this.this$0.pageId, "202");
                    } else if (LoginUtils.isOverOneSecond(this.this$0.lastClickTime)) {
                        ContactLogger.logEvent(this.this$0, "privacy_start_login");
                        ContactLogger.logDebug(AppStringUtils.join(new String[]{"SignUpWithPwdActivity", " start login"}));
                        ContactStatistics.getInstance().record(this.this$0.pageId, "2");
                        // Password login uses the stored account and password; quick login uses
                        // its own method.
                        if (!this.this$0.isQuickLogin) {
                            this.this$0.login(this.this$0.account, this.this$0.password);
                        } else if (this.this$0.isQuickLogin) {
                            this.this$0.quickLogin();
                        }
                    } else {
                        ContactLogger.logDebug(AppStringUtils.join(new String[]{"SignUpWithPwdActivity", " called in one second"}));
                    }
                } else if (TextUtils.equals("sign_up_with_pwd_forget_pwd", from)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", UrlUtils.buildFlowUrl(this.this$0.account, "flowNormalMobile"));
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(this.this$0, bundle);
                } else if (TextUtils.equals("realm_read", from)) {
                    // The "realm_read" request only ticks the checkbox; no navigation follows.
                    this.this$0.privacyCheckBox.setChecked(true);
                }
            } else if ("action_user_alipay_login_entry".equals(intent.getAction())) {
                SignUpWithPwdActivity.setAlipayEntryEnabled(this.this$0, true);
                // Enabling the Alipay entry is paired with disabling the password login button.
                SignUpWithPwdActivity.setLoginEnabled(this.this$0, false);
            }
        }
    }
}

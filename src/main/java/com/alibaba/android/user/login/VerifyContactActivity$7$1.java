/*
 * Result callback for the createRecordWithList request sent by VerifyContactActivity$7. Once the
 * activity is destroyed it does nothing. Otherwise it closes the loading dialog. With a profile it
 * sets up the logged-in session, registers the push callback and opens a result page chosen from
 * the profile. With no profile it opens a failure result. On exception, three network-level codes
 * show an error dialog and leave the screen open; any other code opens a failure page and finishes
 * the activity.
 */
package com.alibaba.android.user.login;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;
import unnamed.LoginRecorder;
import unnamed.ResultPageLauncher;
import unnamed.SessionInitializer;

final class VerifyContactActivity$7$1 implements AsyncCallback {
    final VerifyContactActivity$7 this$1;

    VerifyContactActivity$7$1(VerifyContactActivity$7 verifyContactActivity$7) {
        this.this$1 = verifyContactActivity$7;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserProfileExtensionObject userProfileExtensionObject = (UserProfileExtensionObject) obj;
        if (!this.this$1.this$0.isDestroyed()) {
            this.this$1.this$0.dismissLoadingDialog();
            // Starts true and stays true only when the first employee's org settings exist and
            // mark the org virtual.
            boolean isVirtualOrg = true;
            if (userProfileExtensionObject != null) {
                UserAccountManager.getInstance().setCurrentUid(userProfileExtensionObject.uid);
                AppContextHolder.getInstance().loginHandler.updateQuotaCenter(userProfileExtensionObject.uid);
                UserAccountManager.getInstance().setProfile(userProfileExtensionObject);
                SessionInitializer.getInstance().init(AppContextHolder.getInstance().getAppContext());
                AppContextHolder.getInstance().loginHandler.loginSuccess();
                LoginRecorder.recordLogin(userProfileExtensionObject.uid);
                VerifyContactActivity.registerPushEventCallback(this.this$1.this$0);
                AppUtils.newThread(this.this$1.this$0.getClass().getName(), 1).start(new VerifyContactActivity$7$1$1(this, userProfileExtensionObject));
                // Outcomes: complete data with no employees goes to showVerifySuccess; complete
                // data whose first employee is org-authenticated also goes there; complete data
                // with an unauthenticated org opens the confirm result with the org and user
                // names; incomplete data opens the confirm result with null names.
                if (userProfileExtensionObject.isDataComplete) {
                    if (userProfileExtensionObject.orgEmployees == null || userProfileExtensionObject.orgEmployees.size() <= 0) {
                        VerifyContactActivity.showVerifySuccess(this.this$1.this$0);
                        return;
                    }
                    OrgEmployeeExtensionObject orgEmployeeExtensionObject = userProfileExtensionObject.orgEmployees.get(0);
                    if (orgEmployeeExtensionObject.isOrgAuth) {
                        // The null argument means no callback receives this conversation list
                        // request.
                        IMEngine.getIMService(ConversationService.class).listConversations(null, 0, 3);
                        VerifyContactActivity.showVerifySuccess(this.this$1.this$0);
                        return;
                    } else {
                        // A missing org detail or settings object counts as not virtual.
                        if (orgEmployeeExtensionObject == null || orgEmployeeExtensionObject.orgDetail == null || orgEmployeeExtensionObject.orgDetail.settingsObject == null) {
                            isVirtualOrg = false;
                        } else if (!orgEmployeeExtensionObject.orgDetail.settingsObject.virtualOrg) {
                            isVirtualOrg = false;
                        }
                        VerifyContactActivity.showLoginConfirmResult(this.this$1.this$0, true, orgEmployeeExtensionObject.orgName, orgEmployeeExtensionObject.orgUserName, isVirtualOrg, userProfileExtensionObject.isDataComplete);
                        return;
                    }
                }
                VerifyContactActivity.showLoginConfirmResult(this.this$1.this$0, true, null, null, false, userProfileExtensionObject.isDataComplete);
                return;
            }
            // A null profile reports failure with null names and both flags false.
            VerifyContactActivity.showLoginConfirmResult(this.this$1.this$0, false, null, null, false, false);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!this.this$1.this$0.isDestroyed()) {
            ContactLogger.logError("VerifyContactActivity", "verify contact onException:%s %s", code, reason);
            this.this$1.this$0.dismissLoadingDialog();
            // Codes 12304, 12303 and 12306 map to the network-error, server-down and SSL-failure
            // strings; these branches show a dialog and do not finish the activity.
            if ("12304".equals(code)) {
                VerifyContactActivity.showErrorDialog(this.this$1.this$0, this.this$1.this$0.getResources().getString(R.string.network_error));
            } else if ("12303".equals(code)) {
                VerifyContactActivity.showErrorDialog(this.this$1.this$0, this.this$1.this$0.getResources().getString(R.string.server_down));
            } else if ("12306".equals(code)) {
                VerifyContactActivity.showErrorDialog(this.this$1.this$0, this.this$1.this$0.getResources().getString(R.string.failed_ssl_error));
            } else {
                String actionText;
                String actionUrl;
                ContactLogger.logEvent("login_contact_confirm_nopass_click");
                // For 11046 and 11045 the failure page's action returns to password login, and the
                // reason is also logged at info level. Any other code offers a retry that reopens
                // the verify-contact page; the tempCode and phone number extras are passed in
                // every case.
                if ("11046".equals(code) || "11045".equals(code)) {
                    actionText = this.this$1.this$0.getString(R.string.login_report_loss_action_return);
                    actionUrl = "https://qr.dingtalk.com/login_pwd.html";
                    ContactLogger.logInfo("VerifyContactActivity", "verify contact onException:%s %s", code, reason);
                } else {
                    actionText = this.this$1.this$0.getString(R.string.login_verify_contact_retry);
                    actionUrl = "https://qr.dingtalk.com/login_verify_contact.html";
                }
                new ResultPageLauncher(this.this$1.this$0).show(R.drawable.icon_verify_fail, this.this$1.this$0.getString(R.string.login_verify_contact_title), this.this$1.this$0.getString(R.string.login_verify_contact_fail), reason, actionText, actionUrl, new Intent().putExtra("tempCode", this.this$1.this$0.tempCode).putExtra("phone_number", this.this$1.this$0.phoneNumber), "https://qr.dingtalk.com/login_pwd.html", true);
                this.this$1.this$0.finish();
            }
        }
    }
}

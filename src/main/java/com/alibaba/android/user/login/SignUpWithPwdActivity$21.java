/*
 * Runs after a password login succeeds and picks where the user goes next, based on the activity's
 * appeal state and the returned profile. An open appeal sends the user to a password page, and the
 * intent for it carries appeal flags. A complete profile goes to the home screen, with a
 * conversation fetch first when the first organization is authenticated. An incomplete profile
 * ends the login timing and passes the first organization's name, user name and virtual flag, or
 * nulls, to the incomplete-profile handler.
 */
package com.alibaba.android.user.login;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.pnf.dex2jar1;

import unnamed.ContactLogger;

final class SignUpWithPwdActivity$21 implements Runnable {
    final SignUpWithPwdActivity activity;
    final UserProfileExtensionObject userProfile;
    final Statistics statistics;

    SignUpWithPwdActivity$21(SignUpWithPwdActivity activity, UserProfileExtensionObject userProfile, Statistics statistics) {
        this.activity = activity;
        this.userProfile = userProfile;
        this.statistics = statistics;
    }


    public final void run() {
        dex2jar1.b(dex2jar1.a()?1:0);
        // An appeal takes priority over profile completeness: when hasAppeal is true, the profile
        // is not read at all.
        if(this.activity.appealInfo != null && this.activity.appealInfo.hasAppeal) {
            ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.dingtalk.com/pwd.html", new IntentRewriter() {
                public final Intent onIntentRewrite(Intent intent) {
                    dex2jar1.b(dex2jar1.a()?1:0);
                    // The rewriter reads isSettingChangePwd and areaCode from the activity when it
                    // is called, not when this runnable was built.
                    intent.putExtra("setting_change_pwd", SignUpWithPwdActivity$21.this.activity.isSettingChangePwd);
                    intent.putExtra("areaCode", SignUpWithPwdActivity$21.this.activity.areaCode);
                    intent.putExtra("TARGET", "SignUpWithPwd");
                    intent.putExtra("intent_key_verify_source", "appeal");
                    intent.putExtra("intent_key_result_to_edit_profile", true);
                    return intent;
                }
            });
        } else if(this.userProfile.isDataComplete) {
            // Only the first organization in the list is checked; a null or empty list skips the
            // conversation fetch.
            if(this.userProfile.orgEmployees != null && this.userProfile.orgEmployees.size() > 0) {
                OrgEmployeeExtensionObject org = this.userProfile.orgEmployees.get(0);
                if(org.isOrgAuth) {
                    // The value this call returns is not used here.
                    IMEngine.getIMService(ConversationService.class).listConversations(null, 0, 3);
                    ContactLogger.info("SignUpWithPwdActivity", "loginWithPwd suc. org auth", new Object[0]);
                }
            }

            // Starts a to_home_activity sub-duration under the login statistic before navigating,
            // so opening home is timed as part of login.
            this.statistics.startOffLineSubDurationStatistics("login", "to_home_activity");
            SignUpWithPwdActivity.navigateToHome(this.activity);
            ContactLogger.info("SignUpWithPwdActivity", "loginWithPwd suc. person complete", new Object[0]);
        } else {
            // The incomplete path ends login timing here: it removes the offline login statistic
            // and records the total time, instead of starting the home sub-duration.
            this.statistics.removeOffLineDurationStatistics("login");
            this.statistics.endDurationStatistics("DD", "login", "totalTime");
            // With no organization, the org name and user name are passed as null and the
            // virtual-org flag as false.
            if(this.userProfile.orgEmployees == null || this.userProfile.orgEmployees.size() <= 0) {
                SignUpWithPwdActivity.handlePersonNotComplete(this.activity, true, null, null, false, this.userProfile.isDataComplete);
                ContactLogger.info("SignUpWithPwdActivity", "loginWithPwd suc. person not complete", new Object[0]);
            } else {
                OrgEmployeeExtensionObject org = this.userProfile.orgEmployees.get(0);
                // Stays false unless the org, its detail and its settings object are all present,
                // so a partial org record does not throw here.
                boolean isVirtualOrg = false;
                if(org != null && org.orgDetail != null && org.orgDetail.settingsObject != null) {
                    isVirtualOrg = org.orgDetail.settingsObject.virtualOrg;
                }

                // A null first element gives empty strings, not nulls, for the two names. The last
                // argument is always false on this branch, because isDataComplete had to be false
                // to get here.
                SignUpWithPwdActivity.handlePersonNotComplete(this.activity, true, org != null ? org.orgName : "", org != null ? org.orgUserName : "", isVirtualOrg, this.userProfile.isDataComplete);
                ContactLogger.info("SignUpWithPwdActivity", "loginWithPwd suc. person not complete, has org", new Object[0]);
            }
        }

    }
}

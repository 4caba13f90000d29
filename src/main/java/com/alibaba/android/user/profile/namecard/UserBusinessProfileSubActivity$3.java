/*
 * Records a click event and opens a business-list page, filling in the outgoing intent through an
 * IntentRewriter. The employee extension given at construction is always attached. The display
 * name from access$21400 and the profile's avatar media id are added only when non-empty, so the
 * target page must handle either one being absent.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.ContactLogger;

final class UserBusinessProfileSubActivity$3 implements View.OnClickListener {
    final OrgEmployeeExtensionObject employeeExtension;
    final UserBusinessProfileSubActivity activity;

    UserBusinessProfileSubActivity$3(UserBusinessProfileSubActivity userBusinessProfileSubActivity, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.activity = userBusinessProfileSubActivity;
        this.employeeExtension = orgEmployeeExtensionObject;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.trackClick("profile_record_click");
        CallbackProxyFactory.navigatorFrom(this.activity).to("https://qr.namecard.example/page/business_list", new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The extras are read inside the rewriter rather than in the constructor, so they
                // reflect the activity's state at the moment the rewriter runs.
                intent.putExtra("employee_info", UserBusinessProfileSubActivity$3.this.employeeExtension);
                String userDisplayName = UserBusinessProfileSubActivity.access$21400(UserBusinessProfileSubActivity$3.this.activity);
                if (!TextUtils.isEmpty(userDisplayName)) {
                    intent.putExtra("user_name", userDisplayName);
                }
                // TextUtils.isEmpty treats null and "" alike, so a profile with no avatar sends no
                // media_id extra. userProfile itself must be non-null here.
                if (!TextUtils.isEmpty(UserBusinessProfileSubActivity$3.this.activity.userProfile.avatarMediaId)) {
                    intent.putExtra("media_id", UserBusinessProfileSubActivity$3.this.activity.userProfile.avatarMediaId);
                }
                return intent;
            }
        });
    }
}

/*
 * Logs a label click and opens a label-selection page, filling in the outgoing intent through an
 * IntentRewriter. The intent carries the activity's org id, the employee's current labels and
 * fixed options: data type 2, no customize guide and single choice. Whether the manage entry is
 * shown comes from access$20300 for that org id.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

import java.util.ArrayList;

import unnamed.CallbackProxyFactory;
import unnamed.ContactLogger;

final class UserBusinessProfileSubActivity$4 implements View.OnClickListener {
    final OrgEmployeeExtensionObject employeeExtension;
    final UserBusinessProfileSubActivity activity;

    UserBusinessProfileSubActivity$4(UserBusinessProfileSubActivity userBusinessProfileSubActivity, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.activity = userBusinessProfileSubActivity;
        this.employeeExtension = orgEmployeeExtensionObject;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.trackClick("profile_lable_click");
        CallbackProxyFactory.navigatorFrom(this.activity).to("https://qr.namecard.example/label_select.html", new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The caller is identified by a literal string rather than by the class object.
                intent.putExtra("activity_identify", "UserBusinessProfileSubActivity");
                // orgId is read from the activity when the rewriter runs, not when the listener
                // was created.
                intent.putExtra("org_id", UserBusinessProfileSubActivity$4.this.activity.orgId);
                intent.putExtra("intent_key_label_data_type", 2);
                intent.putExtra("intent_key_is_show_label_customize_guide", false);
                intent.putExtra("intent_key_is_show_label_manage", UserBusinessProfileSubActivity.access$20300(UserBusinessProfileSubActivity$4.this.activity, UserBusinessProfileSubActivity$4.this.activity.orgId));
                // The labels list is cast to ArrayList, so it must really be an ArrayList or a
                // ClassCastException is thrown. Its elements must also be Parcelable for the extra
                // to be written.
                intent.putParcelableArrayListExtra("intent_key_label_list", (ArrayList) UserBusinessProfileSubActivity$4.this.employeeExtension.labels);
                intent.putExtra("intent_key_is_single_choose", true);
                return intent;
            }
        });
    }
}

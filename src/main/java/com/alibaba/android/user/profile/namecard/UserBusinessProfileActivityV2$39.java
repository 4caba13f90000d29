/*
 * Click handler for the business record row. It logs the event, then moves from the activity to
 * the business list page; UserBusinessProfileActivityV2$39$1 supplies the extras.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.ContactLogger;

final class UserBusinessProfileActivityV2$39 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 this$0;
    /**
     * Captured at construction and passed whole to the list page as the employee_info extra.
     */
    final OrgEmployeeExtensionObject val$orgEmployeeExtensionObject;

    UserBusinessProfileActivityV2$39(UserBusinessProfileActivityV2 this$0, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.this$0 = this$0;
        this.val$orgEmployeeExtensionObject = orgEmployeeExtensionObject;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.logEvent("profile_record_click");
        CallbackProxyFactory.from(this.this$0).to("https://qr.dingtalk.com/page/business_list", new UserBusinessProfileActivityV2$39$1(this));
    }
}

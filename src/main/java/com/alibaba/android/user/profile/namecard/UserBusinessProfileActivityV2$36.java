/*
 * Click handler on an employee's label row. It logs the click, then moves from the activity to the
 * label selection page; UserBusinessProfileActivityV2$36$1 adds the intent extras.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.ContactLogger;

final class UserBusinessProfileActivityV2$36 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 this$0;
    /**
     * Employee extension data captured at construction; its labels are passed to the selection
     * page.
     */
    final OrgEmployeeExtensionObject val$orgEmployeeExtensionObject;

    UserBusinessProfileActivityV2$36(UserBusinessProfileActivityV2 this$0, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.this$0 = this$0;
        this.val$orgEmployeeExtensionObject = orgEmployeeExtensionObject;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.logEvent("profile_lable_click");
        // The extras are added by the rewriter while the intent is built, so they show the
        // captured object at click time.
        CallbackProxyFactory.from(this.this$0).to("https://qr.dingtalk.com/label_select.html", new UserBusinessProfileActivityV2$36$1(this));
    }
}

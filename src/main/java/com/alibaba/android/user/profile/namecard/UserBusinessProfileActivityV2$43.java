/*
 * Click handler for the manager row. It records a statistics click carrying the viewed user's uid,
 * then goes to the user profile page; UserBusinessProfileActivityV2$43$1 fills in the intent.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.UserNavigator;

final class UserBusinessProfileActivityV2$43 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 this$0;
    final OrgEmployeeExtensionObject val$orgEmployeeExtensionObject;

    UserBusinessProfileActivityV2$43(UserBusinessProfileActivityV2 this$0, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.this$0 = this$0;
        this.val$orgEmployeeExtensionObject = orgEmployeeExtensionObject;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, String> logMap = new HashMap();
        // The uid is read from userProfile at click time, so userProfile must already be loaded. A
        // uid of 12345 is logged as the string "12345".
        logMap.put("uid", Long.toString(this.this$0.userProfile.uid));
        // The statistics call comes before navigation, so the click is recorded even if navigation
        // fails.
        CallbackProxyFactory.getStatistics().ctrlClicked("profile_manager_click", logMap);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.this$0).to(UserNavigator.getUserProfilePageSchema(), new UserBusinessProfileActivityV2$43$1(this));
    }
}

/*
 * Reports a statistics click event carrying the viewed user's uid, then navigates to the user
 * profile page schema through the navigator artifact. Setup of the outgoing intent is left to
 * UserBusinessProfileSubActivity$8$1.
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

final class UserBusinessProfileSubActivity$8 implements View.OnClickListener {
    final OrgEmployeeExtensionObject employeeExtension;
    final UserBusinessProfileSubActivity activity;

    UserBusinessProfileSubActivity$8(UserBusinessProfileSubActivity userBusinessProfileSubActivity, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.activity = userBusinessProfileSubActivity;
        this.employeeExtension = orgEmployeeExtensionObject;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, String> properties = new HashMap<>();
        // The uid is sent as a decimal string, e.g. uid 12345 becomes "12345". A fresh properties
        // map is built for each click.
        properties.put("uid", Long.toString(this.activity.userProfile.uid));
        // The statistics event is sent before navigation starts. The navigator is looked up by the
        // "NAVIGATOR" key on every click.
        CallbackProxyFactory.statistics().ctrlClicked("profile_manager_click", properties);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to(UserNavigator.getUserProfilePageSchema(), new UserBusinessProfileSubActivity$8$1(this));
    }
}

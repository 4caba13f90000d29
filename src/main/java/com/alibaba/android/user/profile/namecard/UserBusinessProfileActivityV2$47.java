/*
 * Click listener that captures the activity, a profile item and a customer contact when built, and
 * on each click passes all three with a true flag to access$22200.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.alibaba.android.user.model.CustomerContactObject;
import com.alibaba.android.user.profile.v2.UserInfoItemObject;
import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$47 implements View.OnClickListener {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;
    final /* synthetic */ UserInfoItemObject item;
    final /* synthetic */ CustomerContactObject val$contact;

    UserBusinessProfileActivityV2$47(UserBusinessProfileActivityV2 this$0, UserInfoItemObject userInfoItemObject, CustomerContactObject customerContactObject) {
        this.activity = this$0;
        this.item = userInfoItemObject;
        this.val$contact = customerContactObject;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // No checks are made here, so the contact and item captured at construction, null or not,
        // reach access$22200 as they were supplied.
        UserBusinessProfileActivityV2.access$22200(this.activity, this.item, this.val$contact, true);
    }
}

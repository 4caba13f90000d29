/*
 * Click listener that captures the activity, a profile item and a card user when built, and on
 * each click passes all three with a true flag to access$22100.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.android.user.profile.v2.UserInfoItemObject;
import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$46 implements View.OnClickListener {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;
    final /* synthetic */ UserInfoItemObject item;
    final /* synthetic */ CardUserObject user;

    UserBusinessProfileActivityV2$46(UserBusinessProfileActivityV2 this$0, UserInfoItemObject userInfoItemObject, CardUserObject cardUserObject) {
        this.activity = this$0;
        this.item = userInfoItemObject;
        this.user = cardUserObject;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The captured objects are passed exactly as given at construction, with no null checks
        // here, so any null supplied then reaches access$22100 unchanged.
        UserBusinessProfileActivityV2.access$22100(this.activity, this.item, this.user, true);
    }
}

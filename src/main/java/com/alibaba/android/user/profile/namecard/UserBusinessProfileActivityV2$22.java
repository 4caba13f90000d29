/*
 * Click handler on a phone row that dials the item's organization mobile through the activity's
 * dialPhone helper.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.alibaba.android.user.profile.v2.UserInfoItemObject;
import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$22 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 activity;
    final UserInfoItemObject val$item;

    UserBusinessProfileActivityV2$22(UserBusinessProfileActivityV2 this$0, UserInfoItemObject userInfoItemObject) {
        this.activity = this$0;
        this.val$item = userInfoItemObject;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The fifth argument is the inverse of hideMobile: false when the activity hides the
        // mobile, true otherwise. No employee extension object is passed.
        UserBusinessProfileActivityV2.dialPhone(this.activity, this.val$item.mTelBizNumInfo, null, this.val$item.mOrgUserMobile, !this.activity.hideMobile, null);
    }
}

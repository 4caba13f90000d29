/*
 * Click listener for the friend request control: it always calls access$28300 first, then, when a
 * user is loaded, sends a friend request for that uid with the activity's source and title and
 * hides the control.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$5 implements View.OnClickListener {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$5(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserBusinessProfileActivityV2.access$28300(this.activity);
        // user types 1 and 2 are skipped
        if (!(this.activity.userObject == null || 1 == this.activity.userObject.userType || 2 == this.activity.userObject.userType)) {
            // The source value is read through friendRequestSource at click time, so that field
            // must be non-null whenever this branch is reached.
            this.activity.friendRequestHelper.sendFriendRequest(this.activity.userObject.uid, this.activity.friendRequestSource.getValue(), this.activity.friendRequestSourceTitle);
            // 8 is View.GONE, so the control vanishes right after the request is sent and can't be
            // clicked a second time.
            this.activity.friendRequestView.setVisibility(8);
        }
    }
}

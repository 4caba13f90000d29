/*
 * Click listener that passes every click to the activity's showMoreActions with only the activity,
 * ignoring which view was clicked.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

final class UserBusinessProfileActivityV2$25 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$25(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onClick(View v) {
        UserBusinessProfileActivityV2.showMoreActions(this.activity);
    }
}

/*
 * Click listener that passes the click to the presenter as onItemClick with a null item and action
 * code 4.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$45 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$45(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.presenter.onItemClick(null, 4);
    }
}

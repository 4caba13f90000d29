/*
 * Click listener that asks the activity's renderer to show the current userProfile together with
 * the activity's editable flag. Both are read at click time, not when the listener is made.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$32 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$32(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.renderer.show(this.activity.userProfile, this.activity.editable);
    }
}

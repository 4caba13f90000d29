/*
 * Tooltip listener that calls the activity's refreshUi each time the tooltip fires, using the
 * activity captured at construction.
 */
package com.alibaba.android.user.profile.namecard;

import unnamed.ToolTipBuilder;

final class UserBusinessProfileActivityV2$34 implements ToolTipBuilder.Listener {
    final UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$34(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onTriggered() {
        UserBusinessProfileActivityV2.refreshUi(this.activity);
    }
}

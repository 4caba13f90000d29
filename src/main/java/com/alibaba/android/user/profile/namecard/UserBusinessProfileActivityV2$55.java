/*
 * Result callback for the schedule visibility request. Success stores the returned Boolean in
 * showSchedule, and failure logs the code and reason and sets showSchedule to false. Both paths
 * set scheduleLoaded and send message 1 to uiHandler, so the UI is updated either way.
 */
package com.alibaba.android.user.profile.namecard;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import unnamed.ContactLogger;
import unnamed.NumberUtils;

final class UserBusinessProfileActivityV2$55 implements Callback {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$55(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onProgress(Object o, int pro) {
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.showSchedule = NumberUtils.toBoolean((Boolean) data, false);
        // scheduleLoaded is set before the message is sent, so whatever handles message 1 already
        // sees the loaded state.
        this.activity.scheduleLoaded = true;
        this.activity.uiHandler.sendEmptyMessage(1);
        // Only the success path asks for the options menu to be rebuilt; the failure path leaves
        // the menu as it was.
        this.activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.log("UserBusinessProfileActivity", "handleShowSchedule fail ", new Object[]{code, reason});
        // A failed request is treated as "don't show", so the UI still settles into a loaded
        // state.
        this.activity.showSchedule = false;
        this.activity.scheduleLoaded = true;
        this.activity.uiHandler.sendEmptyMessage(1);
    }
}

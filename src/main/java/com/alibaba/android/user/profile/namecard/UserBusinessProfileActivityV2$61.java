/*
 * Receiver that calls refreshTagObject when an UPDATE_TAGTITLE_STATUS broadcast arrives, but only
 * while AppUtils.isActivityAlive reports the activity alive.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pnf.dex2jar1;

import unnamed.AppUtils;

final class UserBusinessProfileActivityV2$61 extends BroadcastReceiver {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$61(UserBusinessProfileActivityV2 userBusinessProfileActivityV2) {
        this.activity = userBusinessProfileActivityV2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // When the activity is reported not alive, the broadcast is dropped and the action is not
        // even read; other actions are ignored too.
        if (AppUtils.isActivityAlive(this.activity)) {
            if ("UPDATE_TAGTITLE_STATUS".equals(intent.getAction())) {
                this.activity.refreshTagObject();
            }
        }
    }
}

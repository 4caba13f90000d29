/*
 * Broadcast receiver that, for any intent it receives, reloads the activity's userProfile field
 * from UserAccountManager; the intent's action and extras are never read.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pnf.dex2jar1;

import unnamed.UserAccountManager;

final class HomeActivity$29 extends BroadcastReceiver {
    final HomeActivity this$0;

    HomeActivity$29(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        this.this$0.userProfile = UserAccountManager.getInstance().getUserProfileExtension();
    }
}

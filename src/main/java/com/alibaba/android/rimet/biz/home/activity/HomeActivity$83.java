package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pnf.dex2jar1;

import unnamed.Logger4;
import unnamed.AppStringUtils;

final class HomeActivity$83 extends BroadcastReceiver {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$83(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // An Exception from moving the task back is printed and logged instead of being rethrown
        // out of the receiver.
        try {
            this.activity.moveTaskToBack(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger4.log("im", (String) null, AppStringUtils.join(new String[]{"Home moveTaskToBack exception by receiver,exception:", e.toString()}));
        }
    }
}

package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The secret-chat list leaves the screen as soon as the screen goes off or the system dialogs close. */
final class BurnChatSessionListActivity$3 extends BroadcastReceiver {
    final BurnChatSessionListActivity activity;

    BurnChatSessionListActivity$3(BurnChatSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

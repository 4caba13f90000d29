package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeActivity$94 extends BroadcastReceiver {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$94(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The scan's recognized card (registered for its action only): the card's contact opens in the external contacts.
        HomeActivity.handleRecognizedCard(this.activity, intent);
    }
}

/*
 * When run, this Runnable calls the activity's access$21100 on the activity it was built with.
 */
package com.alibaba.android.user.namecard.exchange.activity;

final class NameCardExchangeActivity$4 implements Runnable {
    final NameCardExchangeActivity activity;

    NameCardExchangeActivity$4(NameCardExchangeActivity nameCardExchangeActivity) {
        this.activity = nameCardExchangeActivity;
    }

    public final void run() {
        NameCardExchangeActivity.access$21100(this.activity);
    }
}

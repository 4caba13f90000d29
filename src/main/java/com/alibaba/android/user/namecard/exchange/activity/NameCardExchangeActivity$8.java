/*
 * This Runnable asks ExchangeHelper to refresh the activity, but only while the activity is full
 * screen; running it at any other time has no effect.
 */
package com.alibaba.android.user.namecard.exchange.activity;

import unnamed.ExchangeHelper;

final class NameCardExchangeActivity$8 implements Runnable {
    final NameCardExchangeActivity activity;

    NameCardExchangeActivity$8(NameCardExchangeActivity nameCardExchangeActivity) {
        this.activity = nameCardExchangeActivity;
    }

    public final void run() {
        if (this.activity.isFullScreen()) {
            ExchangeHelper.refresh(this.activity);
        }
    }
}

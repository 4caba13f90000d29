/*
 * Only while the activity is full screen, this Runnable passes false to access$18800, hides the
 * code failure layout and the loading progress, and resets the code input; at other times it does
 * nothing.
 */
package com.alibaba.android.user.namecard.exchange.activity;

import com.pnf.dex2jar1;

final class NameCardExchangeActivity$6 implements Runnable {
    final NameCardExchangeActivity activity;

    NameCardExchangeActivity$6(NameCardExchangeActivity nameCardExchangeActivity) {
        this.activity = nameCardExchangeActivity;
    }

    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.activity.isFullScreen()) {
            NameCardExchangeActivity.access$18800(this.activity, false);
            // 8 is View.GONE, so both views also give up their layout space.
            this.activity.codeFailLayout.setVisibility(8);
            this.activity.loadingProgress.setVisibility(8);
            this.activity.resetCodeInput();
        }
    }
}

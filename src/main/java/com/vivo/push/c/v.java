package com.vivo.push.c;

import com.pnf.dex2jar2;
import com.vivo.push.model.UPSNotificationMessage;

/**
 * Runnable that forwards a clicked notification message to onNotificationMessageClicked through
 * the dispatcher it holds.
 */
final class v implements Runnable {
    final s b;
    final UPSNotificationMessage a;

    v(s dispatcher, UPSNotificationMessage message) {
        this.b = dispatcher;
        this.a = message;
    }

    @Override
    public final void run() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        b.b.onNotificationMessageClicked(b.a, a);
    }
}

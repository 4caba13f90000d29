/*
 * Runnable that, when run, calls onNotificationMessageClicked on the dispatcher's b field, passing
 * the dispatcher's a field and the notification message captured at construction.
 */
package com.vivo.push.c;

import com.pnf.dex2jar2;
import com.vivo.push.model.UPSNotificationMessage;

final class v implements Runnable {
    final s dispatcher;
    final UPSNotificationMessage message;

    v(s dispatcher, UPSNotificationMessage message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public final void run() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        dispatcher.b.onNotificationMessageClicked(dispatcher.a, message);
    }
}

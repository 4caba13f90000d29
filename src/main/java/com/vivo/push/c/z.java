/*
 * Runnable that, when run, calls onPublish on the dispatcher's b field with the dispatcher's a
 * field and the values returned by the captured message's h() and g().
 */
package com.vivo.push.c;

import com.pnf.dex2jar2;

final class z implements Runnable {
    final y dispatcher;
    final com.vivo.push.b.r message;

    z(y dispatcher, com.vivo.push.b.r message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public final void run() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        dispatcher.b.onPublish(dispatcher.a, message.h(), message.g());
    }
}

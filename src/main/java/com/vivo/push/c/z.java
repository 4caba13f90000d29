package com.vivo.push.c;

import com.pnf.dex2jar2;

/**
 * Runnable that passes the message's h() and g() values to onPublish.
 */
final class z implements Runnable {
    final y b;
    final com.vivo.push.b.r a;

    z(y dispatcher, com.vivo.push.b.r message) {
        this.b = dispatcher;
        this.a = message;
    }

    @Override
    public final void run() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        b.b.onPublish(b.a, a.h(), a.g());
    }
}

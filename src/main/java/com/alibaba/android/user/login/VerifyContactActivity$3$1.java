/*
 * Runnable carrying one PushEvent captured by the push callback; running it hands that event to
 * the PushEventProcessor singleton, on whichever thread starts the runnable.
 */
package com.alibaba.android.user.login;

import com.pnf.dex2jar1;

import unnamed.PushEvent;
import unnamed.PushEventProcessor;

final class VerifyContactActivity$3$1 implements Runnable {
    final PushEvent val$event;
    final VerifyContactActivity$3 this$1;

    VerifyContactActivity$3$1(VerifyContactActivity$3 verifyContactActivity$3, PushEvent event) {
        this.this$1 = verifyContactActivity$3;
        this.val$event = event;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        PushEventProcessor.getInstance().process(this.val$event);
    }
}

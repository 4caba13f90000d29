/*
 * Starts FillAuthOrgNameWork on a new worker named after ContactInterfaceImpl, created with
 * argument 1, so the profile rewrite runs away from the calling thread.
 */
package com.alibaba.android.user.impl;

import com.pnf.dex2jar1;

import unnamed.AppUtils;

final class FillAuthOrgNameTask implements Runnable {
    final ContactInterfaceImpl impl;

    FillAuthOrgNameTask(ContactInterfaceImpl impl) {
        this.impl = impl;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AppUtils.newWorker(ContactInterfaceImpl.class.getSimpleName(), 1).start(new FillAuthOrgNameWork(this));
    }
}

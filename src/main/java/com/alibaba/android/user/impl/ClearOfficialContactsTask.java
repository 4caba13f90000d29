/*
 * Starts ClearOfficialContactsWork on a new worker named after ContactInterfaceImpl, created with
 * argument 1, so the official contact store is cleared away from the calling thread.
 */
package com.alibaba.android.user.impl;

import com.pnf.dex2jar1;

import unnamed.AppUtils;

final class ClearOfficialContactsTask implements Runnable {
    final ContactInterfaceImpl impl;

    ClearOfficialContactsTask(ContactInterfaceImpl impl) {
        this.impl = impl;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AppUtils.newWorker(ContactInterfaceImpl.class.getSimpleName(), 1).start(new ClearOfficialContactsWork(this));
    }
}

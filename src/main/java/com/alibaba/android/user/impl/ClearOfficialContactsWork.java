/*
 * Empties the official contact store, then records version 1 under
 * pref_key_official_contacts_cleared_version.
 */
package com.alibaba.android.user.impl;

import com.pnf.dex2jar1;

import unnamed.ImServiceLocator;
import unnamed.PreferenceStore;

final class ClearOfficialContactsWork implements Runnable {
    final ClearOfficialContactsTask parent;

    ClearOfficialContactsWork(ClearOfficialContactsTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ImServiceLocator.getInstance().getOfficialContactStore().clear();
        // The version is written only after clear() returns, so if clearing throws, the mark is
        // not set.
        PreferenceStore.putInt("pref_key_official_contacts_cleared_version", 1);
    }
}

/*
 * Refreshes the record list from the cached records and the given list, then starts an
 * external-contact check, but only while the activity is alive.
 */
package com.alibaba.android.teleconf.fragment;

import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AppUtils;

final class TeleConfHomeRecordFragment$27 implements Runnable {
    final TeleConfHomeRecordFragment fragment;
    final List val$list;

    TeleConfHomeRecordFragment$27(TeleConfHomeRecordFragment $outer, List list) {
        this.fragment = $outer;
        this.val$list = list;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.fragment.getActivity())) {
            TeleConfHomeRecordFragment.refreshRecords(this.fragment, this.fragment.cachedRecords, this.val$list, false);
            // The check starts only after the refresh, so it sees the updated records.
            new TeleConfHomeRecordFragment.ExternalContactChecker(this.fragment, (byte) 0).startChecking();
        }
    }
}

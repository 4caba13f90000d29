/*
 * Runnable that attaches the activity's queryTextListener to its searchView. It is skipped if the
 * activity has been destroyed by the time it runs.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

final class MsgForwardActivity$24 implements Runnable {
    final MsgForwardActivity activity;

    MsgForwardActivity$24(MsgForwardActivity toActivity) {
        this.activity = toActivity;
    }

    @Override
    public final void run() {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        if (!this.activity.destroyed) {
            this.activity.searchView.setOnQueryTextListener(this.activity.queryTextListener);
        }
    }
}

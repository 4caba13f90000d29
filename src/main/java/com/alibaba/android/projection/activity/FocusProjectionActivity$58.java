/*
 * Stops the local projection by calling stopLocalProjection with a fixed reason string; the
 * runnable holds only the activity.
 */
package com.alibaba.android.projection.activity;

import com.pnf.dex2jar1;

final class FocusProjectionActivity$58 implements Runnable {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$58(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.stopLocalProjection("stopLoalProjection");
    }
}

/*
 * Starts a local projection by requesting screen-capture permission with request code 100. The
 * request is launched from the static host activity when one is set, otherwise from this activity,
 * and the UI is then marked as starting.
 */
package com.alibaba.android.projection.activity;

import com.pnf.dex2jar1;

final class FocusProjectionActivity$56 implements Runnable {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$56(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "start Projection ");
        if (FocusProjectionActivity.sHostActivity != null) {
            FocusProjectionActivity.sHostActivity.startActivityForResult(this.activity.mediaProjectionManager.createScreenCaptureIntent(), 100);
        } else {
            this.activity.startActivityForResult(this.activity.mediaProjectionManager.createScreenCaptureIntent(), 100);
        }
        // The starting state is set right after the request, before any permission result arrives.
        this.activity.updateStartingState(true);
    }
}

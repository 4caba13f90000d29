/*
 * Delayed task that hides the debug text view again. It reaches the activity through the
 * long-click listener that posted it.
 */
package com.alibaba.android.projection.activity;

import android.view.View;

import com.pnf.dex2jar1;

final class FocusProjectionActivity$11$1 implements Runnable {
    final FocusProjectionActivity$11 outer;

    FocusProjectionActivity$11$1(FocusProjectionActivity$11 focusProjectionActivity$11) {
        this.outer = focusProjectionActivity$11;
    }

    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.outer.activity.debugText.setVisibility(View.GONE);
    }
}

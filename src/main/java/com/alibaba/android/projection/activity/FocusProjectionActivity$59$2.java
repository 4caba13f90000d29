/*
 * Reports a failed remote projection to the activity. The FocusProjectionActivity$59 task posts it
 * to the main handler when device info cannot be used.
 */
package com.alibaba.android.projection.activity;

import com.pnf.dex2jar1;

final class FocusProjectionActivity$59$2 implements Runnable {
    final FocusProjectionActivity$59 task;

    FocusProjectionActivity$59$2(FocusProjectionActivity$59 focusProjectionActivity$59) {
        this.task = focusProjectionActivity$59;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.task.activity.onRemoteProjectionResult(false);
    }
}

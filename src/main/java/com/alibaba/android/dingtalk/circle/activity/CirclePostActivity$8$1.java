/*
 * Delayed task that dismisses the must-see tip only if the activity is still alive when it runs,
 * since it can fire after the screen has closed.
 */
package com.alibaba.android.dingtalk.circle.activity;

import unnamed.AppUtils;

final class CirclePostActivity$8$1 implements Runnable {
    final CirclePostActivity$8 outer;

    CirclePostActivity$8$1(CirclePostActivity$8 circlePostActivity$8) {
        this.outer = circlePostActivity$8;
    }

    @Override
    public final void run() {
        if (AppUtils.isActivityAlive(this.outer.activity)) {
            this.outer.activity.dismissMustSeeTips();
        }
    }
}

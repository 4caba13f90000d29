/*
 * Runnable posted to the main handler when the peer accepts projection: it logs and then opens
 * CaptureResultActivity from the engine's activity.
 */
package com.alibaba.android.projection.manager;

import android.content.Intent;

import com.alibaba.android.projection.activity.CaptureResultActivity;

import unnamed.AppUtils;

final class ProjectionEngine$17$2 implements Runnable {
    final ProjectionEngine$17 parent;

    ProjectionEngine$17$2(ProjectionEngine$17 projectionEngine$17) {
        this.parent = projectionEngine$17;
    }

    @Override
    public final void run() {
        ProjectionEngine.log("ProjectionEngine", "start Projection ");
        // The launch is skipped when the activity is no longer active, so a late post does not
        // start from a finished activity.
        if (AppUtils.isActive(this.parent.engine.activity)) {
            this.parent.engine.activity.startActivity(new Intent(this.parent.engine.activity, CaptureResultActivity.class));
        }
    }
}

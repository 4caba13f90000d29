package com.alibaba.android.projection.manager;

/**
 * Progress listener attached to the library loader; it forwards the overall progress to the stored
 * callback with null data and does nothing when that callback is null.
 */
final class ProjectionEngine$21$1 implements SoLoadManager.ProgressListener {
    final ProjectionEngine$21 parent;

    ProjectionEngine$21$1(ProjectionEngine$21 projectionEngine$21) {
        this.parent = projectionEngine$21;
    }

    @Override
    public final void onProgress2(int allProgress) {
        if (this.parent.callback != null) {
            this.parent.callback.onProgress(null, allProgress);
        }
    }
}

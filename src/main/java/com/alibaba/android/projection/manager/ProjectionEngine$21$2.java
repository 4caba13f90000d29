package com.alibaba.android.projection.manager;

/**
 * Result listener for the library loader: on Loaded it initializes the engine and reports true,
 * and on any other state it reports exception "-2".
 */
final class ProjectionEngine$21$2 implements SoLoadManager.ResultListener {
    final ProjectionEngine$21 parent;

    ProjectionEngine$21$2(ProjectionEngine$21 projectionEngine$21) {
        this.parent = projectionEngine$21;
    }

    @Override
    public final void onResult(Object obj) {
        if (((SoLoadManager.SoState) obj) == SoLoadManager.SoState.Loaded) {
            // The engine is initialized on Loaded even when the callback is null.
            this.parent.engine.init();
            if (this.parent.callback != null) {
                this.parent.callback.onDataReceived(Boolean.valueOf(true));
                return;
            }
            return;
        }
        if (this.parent.callback != null) {
            this.parent.callback.onException("-2", "load failed");
        }
    }
}

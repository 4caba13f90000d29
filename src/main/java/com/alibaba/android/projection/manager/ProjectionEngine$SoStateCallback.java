package com.alibaba.android.projection.manager;

/**
 * Told each change of the native library's state after the first attach; a library that becomes
 * loaded gets the engine initialised.
 */
public final class ProjectionEngine$SoStateCallback implements SoLoadManager.ResultListener<SoLoadManager.SoState> {
    final ProjectionEngine engine;

    public ProjectionEngine$SoStateCallback(ProjectionEngine projectionEngine) {
        this.engine = projectionEngine;
    }

    @Override
    public final void onResult(SoLoadManager.SoState state) {
        ProjectionEngine.logStep("soState", String.valueOf(state));
        if (state == SoLoadManager.SoState.Loaded) {
            this.engine.init();
        }
    }
}

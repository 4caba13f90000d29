/*
 * Runnable that calls ProjectionEngine.stopProjection on the captured engine when run, passing the
 * boolean given at construction.
 */
package com.alibaba.android.projection.manager;

final class ProjectionEngine$14 implements Runnable {
    final boolean flag;
    final ProjectionEngine engine;

    ProjectionEngine$14(ProjectionEngine projectionEngine, boolean z) {
        this.engine = projectionEngine;
        this.flag = z;
    }

    @Override
    public final void run() {
        ProjectionEngine.stopProjection(this.engine, this.flag);
    }
}

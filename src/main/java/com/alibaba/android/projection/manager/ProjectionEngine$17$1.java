/*
 * Main-thread runnable posted by the client callback's onConnectFailed: it cancels the engine's
 * pending timeout task and runs it at once instead of waiting for the delay.
 */
package com.alibaba.android.projection.manager;

import unnamed.MainHandler;

final class ProjectionEngine$17$1 implements Runnable {
    final ProjectionEngine$17 parent;

    ProjectionEngine$17$1(ProjectionEngine$17 projectionEngine$17) {
        this.parent = projectionEngine$17;
    }

    @Override
    public final void run() {
        // When no timeout task is set, nothing happens.
        if (this.parent.engine.localTimeoutTask != null) {
            MainHandler.getHandler().removeCallbacks(this.parent.engine.localTimeoutTask);
            this.parent.engine.localTimeoutTask.run();
        }
    }
}

package com.alibaba.android.projection.widget;

import unnamed.MainHandler;

/**
 * The floating view's timer tick: shows the elapsed time and comes again a second later while the
 * timer runs.
 */
public final class ProjectionFloatView$1 implements Runnable {
    final ProjectionFloatView view;

    public ProjectionFloatView$1(ProjectionFloatView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.timerRunning) {
            view.showElapsed(System.currentTimeMillis());
            MainHandler.getHandler().postDelayed(this, 1000L);
        }
    }
}

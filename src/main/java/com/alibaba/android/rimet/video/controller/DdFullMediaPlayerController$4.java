package com.alibaba.android.rimet.video.controller;

import android.view.MotionEvent;
import android.view.View;

/** While the seek bar may not be dragged, touches on it are swallowed. */
final class DdFullMediaPlayerController$4 implements View.OnTouchListener {
    final DdFullMediaPlayerController controller;

    DdFullMediaPlayerController$4(DdFullMediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return !controller.seekbarDraggable;
    }
}

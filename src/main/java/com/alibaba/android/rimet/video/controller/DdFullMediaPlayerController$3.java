package com.alibaba.android.rimet.video.controller;

import android.view.MotionEvent;
import android.view.View;

/** A tap on the video shows the controls, or hides them while they show. */
final class DdFullMediaPlayerController$3 implements View.OnTouchListener {
    final DdFullMediaPlayerController controller;

    DdFullMediaPlayerController$3(DdFullMediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.controlsShowing) {
                controller.hide();
            } else {
                controller.show(3000);
            }
        }
        return true;
    }
}

/*
 * Click listener that forwards taps on its view to the activity's handleSubmitClick and adds no
 * checks of its own.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.view.View;

final class CirclePostActivity$33 implements View.OnClickListener {
    final CirclePostActivity activity;

    CirclePostActivity$33(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handleSubmitClick();
    }
}

/*
 * Click listener that forwards taps on its view to the activity's handleCloseClick, which decides
 * what closing does.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.view.View;

final class CirclePostActivity$2 implements View.OnClickListener {
    final CirclePostActivity activity;

    CirclePostActivity$2(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handleCloseClick();
    }
}

/*
 * Click listener that forwards taps to handleLocationClick, the same handler the input panel's
 * location action uses.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.view.View;

final class CirclePostActivity$32 implements View.OnClickListener {
    final CirclePostActivity activity;

    CirclePostActivity$32(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handleLocationClick();
    }
}

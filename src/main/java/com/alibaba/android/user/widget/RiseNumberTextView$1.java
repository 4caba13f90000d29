package com.alibaba.android.user.widget;

import android.animation.ValueAnimator;

/** Shows each step of a decimal rise; the rise ends at the last step. */
public final class RiseNumberTextView$1 implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView view;

    public RiseNumberTextView$1(RiseNumberTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setText(String.format(java.util.Locale.US, "%.2f", (Float) animation.getAnimatedValue()));
        if (animation.getAnimatedFraction() >= 1f) {
            view.runningState = 0;
        }
    }
}

package com.alibaba.android.user.widget;

import android.animation.ValueAnimator;

/** Shows each step of a whole-number rise; the rise ends at the last step. */
public final class RiseNumberTextView$2 implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView view;

    public RiseNumberTextView$2(RiseNumberTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setText(String.valueOf(animation.getAnimatedValue()));
        if (animation.getAnimatedFraction() >= 1f) {
            view.runningState = 0;
        }
    }
}

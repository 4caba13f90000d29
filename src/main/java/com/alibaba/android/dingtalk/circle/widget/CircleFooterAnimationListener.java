/*
 * Drives a two-phase swap in a CircleFooterView as a ValueAnimator advances: the four-ball image
 * shrinks away, then the footer text grows in. It reads and scales the footer's fourBallView and
 * footerText fields directly, and each branch skips a child that is null.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.animation.ValueAnimator;

import com.pnf.dex2jar1;

public final class CircleFooterAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleFooterView footerView;

    public CircleFooterAnimationListener(CircleFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);

        float animatedValue = (float) animation.getAnimatedValue();
        // The animated value is split into quarters, assuming a 0 to 1 range. Up to 0.25 the balls
        // stay full and the text hidden. From 0.25 to 0.5 the balls shrink linearly, e.g. 0.375
        // gives 1 - 0.125×4 = 0.5. From 0.5 to 0.75 the text grows, e.g. 0.625 gives 0.125×4 =
        // 0.5. Above 0.75 the text is full and the balls hidden. The cast expects the animated
        // value to be a Float.
        if (animatedValue <= 0.25) {

            if (footerView.fourBallView != null) {
                footerView.fourBallView.setScaleX(1.0f);
                footerView.fourBallView.setScaleY(1.0f);
            }

            if (footerView.footerText != null) {
                footerView.footerText.setScaleX(0.0f);
                footerView.footerText.setScaleY(0.0f);
            }

        } else if (animatedValue <= 0.5) {

            if (footerView.fourBallView != null) {
                footerView.fourBallView.setScaleX(1.0f - ((animatedValue - 0.25f) * 4));
                footerView.fourBallView.setScaleY(1.0f - ((animatedValue - 0.25f) * 4));
            }

            if (footerView.footerText != null) {
                footerView.footerText.setScaleX(0.0f);
                footerView.footerText.setScaleY(0.0f);
            }

        } else if (animatedValue <= 0.75) {

            if (footerView.fourBallView != null) {
                footerView.fourBallView.setScaleX(0.0f);
                footerView.fourBallView.setScaleY(0.0f);
            }

            if (footerView.footerText != null) {
                footerView.footerText.setScaleX((animatedValue - 0.5f) * 4);
                footerView.footerText.setScaleY((animatedValue - 0.5f) * 4);
            }

        } else {

            if (footerView.fourBallView != null) {
                footerView.fourBallView.setScaleX(0.0f);
                footerView.fourBallView.setScaleY(0.0f);
            }

            if (footerView.footerText != null) {
                footerView.footerText.setScaleX(1.0f);
                footerView.footerText.setScaleY(1.0f);
            }
        }
    }
}

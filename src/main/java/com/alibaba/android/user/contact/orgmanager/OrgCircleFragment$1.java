package com.alibaba.android.user.contact.orgmanager;

import android.animation.ValueAnimator;

/** Fills the ring with today's score as the animation runs (a missing score, -1, leaves it empty). */
public final class OrgCircleFragment$1 implements ValueAnimator.AnimatorUpdateListener {
    final OrgCircleFragment fragment;

    public OrgCircleFragment$1(OrgCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (fragment.circleView == null || fragment.todayTrend == null) {
            return;
        }
        double score = Math.max(0d, fragment.todayTrend.scoreTotal);
        fragment.circleView.setProgress((int) (score * (Float) animation.getAnimatedValue()));
    }
}

package com.alibaba.android.user.namecard.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A picture that flies from a start point to an end point along a curve (a quadratic Bezier whose
 * control point lies above both ends). Placed in a FrameLayout such as the window's decor view.
 */
public class ParabolaView extends ImageView {
    private int viewWidth;
    private int viewHeight;
    private Point startPosition = new Point();
    private Point endPosition = new Point();

    public ParabolaView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new FrameLayout.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setStartPosition(Point start) {
        startPosition = start;
        setTranslationX(start.x);
        setTranslationY(start.y);
    }

    public void setEndPosition(Point end) {
        endPosition = end;
    }

    /** The flight from the start point to the end point. */
    public Animator getBeizerAnimation() {
        return flight(startPosition, endPosition, 600);
    }

    /** The flight back, from the start point now set to the end point now set. */
    public Animator getBackBeizerAnimation() {
        return flight(startPosition, endPosition, 400);
    }

    private Animator flight(final Point from, final Point to, long duration) {
        final float controlX = (from.x + to.x) / 2.0f;
        final float controlY = Math.min(from.y, to.y) - Math.abs(to.x - from.x) / 2.0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float u = 1 - t;
                setTranslationX(u * u * from.x + 2 * u * t * controlX + t * t * to.x);
                setTranslationY(u * u * from.y + 2 * u * t * controlY + t * t * to.y);
            }
        });
        return animator;
    }
}

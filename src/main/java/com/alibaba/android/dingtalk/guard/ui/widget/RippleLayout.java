/*
 * Draws a ripple of three stacked, full-size circles behind the layout's other children. The
 * constructor gives each circle three animators that repeat forever: it grows from 0.3 to full
 * scale while it fades from opaque to clear. Each circle starts a third of a cycle after the one
 * before it. All nine animators play together in animatorSet. startRipple shows the circles and
 * starts the set once. stopRipple ends the set and hides the circles again, and detaching the view
 * from its window calls stopRipple.
 */
package com.alibaba.android.dingtalk.guard.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The searching ripple around the beacon icon: its ripple circles grow and fade in turn, over and
 * over, while animatorSet runs. The page starts it (and sets isRippling); stopRipple() ends it.
 */
public class RippleLayout extends FrameLayout {
    /**
     * One grow-and-fade cycle of a circle, in milliseconds; the stagger between circles is also
     * derived from it.
     */
    private static final long DURATION = 2400L;
    private static final int RIPPLE_COUNT = 3;

    /** Whether the ripple runs now. */
    public boolean isRippling;
    /** The circles' grow-and-fade animations, each circle a step after the one before. */
    public final AnimatorSet animatorSet = new AnimatorSet();

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleView ripple = new RippleView(context);
            ripple.setVisibility(View.INVISIBLE);
            // Each circle goes to index 0, so it sits beneath the circles added before it.
            // Children added after construction are drawn over all of the circles.
            addView(ripple, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Spreads the circles evenly over one cycle: with 2400 ms and 3 circles the delays are
            // 0, 800 and 1600 ms.
            long delay = DURATION * i / RIPPLE_COUNT;
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 0.3f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 0.3f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay));
        }
        animatorSet.playTogether(animators);
    }

    /**
     * The start delay applies to the first run only, because the animator has no delay between
     * repeats. The offset between circles therefore holds on every later repeat.
     */
    private static Animator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    public void startRipple() {
        // A second start while running would restart the whole set and bring the circles back into
        // step, so a second call does nothing.
        if (isRippling) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RippleView) {
                getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        animatorSet.start();
        isRippling = true;
    }

    /** Stops the ripple and hides its circles. */
    public void stopRipple() {
        // The flag and the visibility are reset after the set ends, so a later startRipple is not
        // blocked by the guard.
        animatorSet.end();
        isRippling = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RippleView) {
                getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the infinite animators so they do not keep running for a view that is off screen.
        stopRipple();
        super.onDetachedFromWindow();
    }

    /** One ripple circle, filled in a light blue. */
    public static class RippleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public RippleView(Context context) {
            super(context);
            paint.setColor(0x553296FA);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Uses half the shorter side so the circle fits inside the view; a 200×300 view gets
            // radius 100, centred at (100, 150).
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}

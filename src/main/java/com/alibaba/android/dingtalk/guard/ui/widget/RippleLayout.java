package com.alibaba.android.dingtalk.guard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/**
 * The searching ripple around the beacon icon: each child grows and fades in turn, over and over,
 * from when the layout is shown until stopRipple().
 */
public class RippleLayout extends FrameLayout {
    private static final long DURATION = 2400L;
    private boolean rippling;

    public RippleLayout(Context context) {
        super(context);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRipple();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRipple();
        super.onDetachedFromWindow();
    }

    public void startRipple() {
        if (rippling) {
            return;
        }
        rippling = true;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            AnimationSet set = new AnimationSet(true);
            ScaleAnimation scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setRepeatCount(Animation.INFINITE);
            AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
            alpha.setRepeatCount(Animation.INFINITE);
            set.addAnimation(scale);
            set.addAnimation(alpha);
            set.setDuration(DURATION);
            set.setStartOffset(DURATION * i / Math.max(count, 1));
            getChildAt(i).startAnimation(set);
        }
    }

    /** Stops every child's ripple; the children stay where they are. */
    public void stopRipple() {
        rippling = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
        }
    }
}

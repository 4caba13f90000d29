/*
 * Keeps an icon spinning exactly while it is visible and attached. The icon spins on becoming
 * visible or on being attached while visible. It stops on becoming hidden or on being detached.
 */
package com.alibaba.android.dingtalk.guard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

/** An icon that turns round while it is shown: the progress mark of a step that is running. */
public class RotateIconFontTextView extends IconFontTextView {

    public RotateIconFontTextView(Context context) {
        super(context);
    }

    public RotateIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is attached while hidden does not spin; it starts later through
        // setVisibility.
        if (getVisibility() == View.VISIBLE) {
            startRotate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        // Each VISIBLE call builds a new animation, and startAnimation replaces the one that was
        // running, so repeated calls do not stack spins.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startRotate();
        } else {
            clearAnimation();
        }
    }

    private void startRotate() {
        // Pivots at the view's centre (half of its own width and height). The icon makes one
        // linear turn a second, at a constant speed, and repeats without end.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000L);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }
}

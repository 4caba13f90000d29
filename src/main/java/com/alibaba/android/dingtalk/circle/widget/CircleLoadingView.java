/*
 * A pull-to-refresh header that draws a white drop, stretched by the pull distance, as its own
 * background, and holds a small spinning loading icon near its bottom. setPullDistance drives a
 * small state value: 0 follows the pull, 1 runs a one-second drop animation once the pull reaches
 * three drop widths, and 4 waits until the pull returns to zero. The drop and the icon share the
 * same resting line, bottomOffset above the bottom edge.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.Serializable;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.CircleImageUtils;
import com.alibaba.android.rimet.R;

public class CircleLoadingView extends FrameLayout {

    /**
     * These sizes are fixed once when the class is loaded, from the context AppContextHolder
     * returns then; DropDrawable reads them too.
     */
    private final static float dropWidth = AppUtils.dipToPixel(AppContextHolder.getInstance().getContext(), 16f);
    private final static float iconSize = AppUtils.dipToPixel(AppContextHolder.getInstance().getContext(), 14f);
    private final static float bottomOffset = AppUtils.dipToPixel(AppContextHolder.getInstance().getContext(), 48f);
    /**
     * 3 × 16dp, so the drop animation starts once the pull reaches 48dp.
     */
    private final static float pullTriggerDistance = dropWidth * 3;

    private ImageView loadingIcon;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator dropAnimator;

    private DropDrawable dropDrawable;

    private float pullDistance;
    /**
     * Only 0, 1 and 4 are used; pull changes reach the drawable only while it is 0.
     */
    private int state = 0;

    private LoadingCallback loadingCallback;

    public CircleLoadingView(Context context) {
        super(context);
        initView();
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * defStyleRes is not passed on; this delegates to the three-argument constructor.
     */
    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    private void initView() {

        loadingIcon = new ImageView(getContext());
        loadingIcon.setImageResource(R.drawable.circle_loading_icon);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)iconSize, (int)iconSize);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 48dp − 7dp = 41dp of margin puts the 14dp icon's centre 48dp above the bottom, on the
        // drop's resting line.
        layoutParams.bottomMargin = (int)(bottomOffset - iconSize / 2);
        loadingIcon.setLayoutParams(layoutParams);
        this.addView(loadingIcon);
        loadingIcon.setVisibility(View.GONE);

        dropDrawable = new DropDrawable();

        // The drop is the view's background, so it is sized to the view's bounds and drawn behind
        // the icon.
        CircleImageUtils.setViewBackground(this, dropDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (loadingIcon != null) {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
            // One full turn every 500 ms, repeated forever and linear, starting from the icon's
            // current angle so a reattach does not jump.
            rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", loadingIcon.getRotation(), loadingIcon.getRotation() + 360);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(Animation.INFINITE);
            rotateAnimator.setDuration(500);
            rotateAnimator.start();
        }
    }

    /**
     * Cancelling before super keeps the endless animator from running while detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    public void setPullDistance(float distance) {
        pullDistance = distance;
        // Going back to 0 needs the pull released to zero or less; while the drop animates, state
        // 1, the pull is only recorded.
        if (state == 4 && distance <= 0) {
            state = 0;
        }
        if (state == 0) {
            dropDrawable.setPullDistance(distance);

            // For example, with the 48dp trigger a pull of 50dp moves to state 1 and starts the
            // drop from that stretch, while 40dp only redraws the stretched drop.
            if (distance >= pullTriggerDistance) {
                state = 1;
                // ObjectAnimator drives the drawable's setDropProcess from 0 to 1 over one second.
                dropAnimator = ObjectAnimator.ofFloat(dropDrawable, "dropProcess", 0f, 1f);
                dropAnimator.setDuration(1000);
                dropAnimator.start();
                // On end the state becomes 4, so another pull does not restart the drop until the
                // distance has gone back to zero.
                dropAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        dropAnimator = null;
                        state = 4;
                        if (loadingCallback != null) {
                            LoadingCallback callback = loadingCallback;
                        }
                    }
                });
            }
        }
    }

    public void setCircleLoadingCallback(LoadingCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
    }

    /**
     * Declares no methods; the view only stores the instance.
     */
    public interface LoadingCallback {
    }

    /**
     * Draws a circle of radius dropWidth/2 with a tail below it, lifted off the resting line by
     * the pull and brought back down as the drop process runs.
     */
    static class DropDrawable extends Drawable implements Serializable {

        private Paint mPaint;
        /**
         * Bounces its input from 0 to 1, giving the drop its bounce as it lands on the resting
         * line.
         */
        private BounceInterpolator mBounceInterpolator = new BounceInterpolator();

        private float mPullDistance = 0;
        private float mDropProcess = 0;

        public DropDrawable() {

        }

        /**
         * Negative pulls clamp to 0, and any new pull resets the drop process so the drop starts
         * undropped.
         */
        public void setPullDistance(float pullDistance) {
            if (pullDistance > 0) {
                mPullDistance = pullDistance;
            } else {
                mPullDistance = 0;
            }
            mDropProcess = 0f;
            invalidateSelf();
        }

        public void setDropProcess(float dropProcess) {
            mDropProcess = dropProcess;
            invalidateSelf();
        }

        /**
         * The paint is made lazily on first draw and reused after that.
         */
        @Override
        public void draw(Canvas canvas) {
            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAntiAlias(true);
            }
            Rect bounds = getBounds();

            float r = dropWidth / 2;
            float px = dropWidth / 2;
            // The resting line sits bottomOffset above the bottom of the bounds.
            float defaultPy = bounds.bottom - bottomOffset;
            // At process 0 the drop sits mPullDistance above the line; at 1 the interpolation
            // gives 1 and it sits on the line. For a pull of 50px, py starts 50px above the line.
            float py = defaultPy - mPullDistance + mBounceInterpolator.getInterpolation(mDropProcess) * mPullDistance;
            // The tail's half-height is 60% of the lift, so for a 50px lift it is 30px, and it
            // shrinks to 0 as the drop lands.
            float ovalLongRadix = (defaultPy - py) * 0.6f;

            canvas.save();
            canvas.drawCircle(px, py, r, mPaint);
            canvas.restore();

            canvas.save();
            // Only the part of the oval between the circle's centre and the resting line is drawn,
            // which makes the downward tail.
            canvas.clipRect(0, py, dropWidth, defaultPy);
            canvas.drawOval(new RectF(0, py - ovalLongRadix, dropWidth, py + ovalLongRadix), mPaint);
            canvas.restore();
        }

        /**
         * Alpha and colour filters are ignored; the drop always uses the opaque white paint.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        /**
         * 0 is PixelFormat.UNKNOWN.
         */
        @Override
        public int getOpacity() {
            return 0;
        }

        /**
         * Stateful, and every state change is reported as changing the drawable.
         */
        @Override
        public boolean isStateful() {
            return true;
        }

        @Override
        protected boolean onStateChange(int[] state) {
            return true;
        }
    }

}

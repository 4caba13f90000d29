/*
 * A floating overlay view, placed through WindowManager, that can be tapped or dragged and snaps
 * to the nearer side edge when released. The constructor reads screen sizes, status bar height, a
 * 10 dp edge margin and the system touch slop once. onTouchEvent records the press and moves the
 * window once the finger travels past the slop. On release it either performs a click or animates
 * x to the left or right edge, and every move passes through updatePosition, which clamps the
 * position inside the margins. The getters expose the inflated child views for callers to fill.
 */
package com.alibaba.android.dingtalk.live.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ActivityUtil;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;

public class FloatWindow extends FrameLayout {
    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvClose;
    private RelativeLayout contentView;

    /**
     * The touch point inside the view at press time, kept so the view holds the same offset under
     * the finger while dragging.
     */
    private float downLocalX;
    private float downLocalY;
    /**
     * Screen coordinates at press time, used to measure travel against the touch slop; they are
     * reset to 0 after each release.
     */
    private float downRawX;
    private float downRawY;

    private Context context;
    private WindowManager windowManager;
    private int touchSlop;  //判断是点击还是拖动
    private int statusBarHeight;
    private int shortSide; //手机屏幕短的那一边
    private int longSide;  //手机屏幕长的那一边
    private int edgeMargin;//距屏幕边缘距离 (贴边时使用)

    public FloatWindow(@NonNull Context context) {
        super(context);
        // Only an Application context is accepted; any other context throws a RuntimeException.
        if (!(context instanceof Application)) {
            throw new RuntimeException("FloatWindow context must be application context");
        }
        this.context = context;
        statusBarHeight = ActivityUtil.getStatusBarHeight(this.context);
        edgeMargin = AppUtils.dpToPx(this.context, 10f);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        // The short and long sides serve as the horizontal and vertical bounds, whatever the
        // current orientation.
        shortSide = Math.min(AppUtils.getScreenWidth(this.context), AppUtils.getScreenHeight(this.context));
        longSide = Math.max(AppUtils.getScreenWidth(this.context), AppUtils.getScreenHeight(this.context));

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(this.context).inflate(R.layout.layout_float_window, this);

        contentView = (RelativeLayout) findViewById(R.id.container);

        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvClose = (TextView) findViewById(R.id.tv_close);
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public ImageView getIvStatus() {
        return ivStatus;
    }

    public RelativeLayout getContentView() {
        return contentView;
    }

    public TextView getTvClose() {
        return tvClose;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Travel is computed before the switch; on ACTION_DOWN it uses the previous press values
        // and is ignored.
        final int moveX = (int) Math.abs(event.getRawX() - downRawX);
        final int moveY = (int) Math.abs(event.getRawY() - downRawY);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downLocalX = event.getX();
                downLocalY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves smaller than the slop on both axes are not applied, so a slight jitter
                // during a tap does not shift the window.
                if (moveX >= touchSlop || moveY >= touchSlop) {
                    final int targetX = (int) (event.getRawX() - downLocalX);//新位置坐标x
                    // The status bar height is subtracted from the raw y, matching the vertical
                    // bound used in updatePosition.
                    final int targetY = (int) (event.getRawY() - statusBarHeight - downLocalY);//新位置坐标y
                    updatePosition(targetX, targetY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release within the slop on both axes counts as a tap.
                if (moveX < touchSlop && moveY < touchSlop) {
                    performClick();
                } else {
                    // This cast requires the view to have been added to the window manager with
                    // WindowManager.LayoutParams.
                    final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                    final int originalX = layoutParams.x;
                    final int originalY = layoutParams.y;
                    //判断贴左边还是贴右边
                    final int targetX;
                    // Compares the view's centre with the middle of the short side. Example: with
                    // a short side of 1080, a width of 200 and x of 500, 500 + 100 = 600 >= 540,
                    // so the view snaps right. The target of 1080 is then clamped by
                    // updatePosition to 1080 - 200 - edgeMargin.
                    if (layoutParams.x + getWidth() / 2 >= shortSide / 2) {
                        //贴右边
                        targetX = shortSide;
                    } else {
                        //贴左边
                        targetX = 0;
                    }

                    // Only x is animated, over 200 ms; y stays where the drag left it.
                    ValueAnimator animator = ValueAnimator.ofInt(originalX, targetX).setDuration(200);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int currentValue = (int) animation.getAnimatedValue();
                            updatePosition(currentValue, originalY);
                        }
                    });
                    animator.start();
                }
                downRawY = 0;
                downRawX = 0;
                downLocalY = 0;
                downLocalX = 0;
                return true;
        }

        return true;
    }

    final void updatePosition(int originalX, int originalY) {
        WindowManager.LayoutParams updateParams = (WindowManager.LayoutParams) getLayoutParams();
        // Max is applied first and min last, so if the view is wider than the space between the
        // margins, the upper bound wins and x can fall below edgeMargin.
        updateParams.x = Math.min(Math.max(originalX, edgeMargin),
                shortSide - getWidth() - edgeMargin);
        // y is kept between edgeMargin and longSide minus the status bar height, the view height
        // and edgeMargin.
        updateParams.y = Math.min(Math.max(originalY, edgeMargin),
                longSide - statusBarHeight - getHeight() - edgeMargin);
        // Any Throwable from updateViewLayout is swallowed, so a failed update never breaks touch
        // handling or the snap animation.
        try {
            windowManager.updateViewLayout(this, updateParams);
        } catch (Throwable t) {
            //ignore.
        }
    }
}

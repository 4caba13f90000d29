/*
 * A ViewPager that lets the user keep dragging left when the current item is the second-to-last
 * page and the adapter's page view has an unclipped left edge. The drag scrolls with growing
 * resistance, then animates back to the starting scroll position and reports progress to a
 * ScrollCallback. dispatchTouchEvent runs before the pager handles each event: it records the
 * start position, the tracked pointer and the per-move deltaX, and it decides whether a stretch
 * begins. onInterceptTouchEvent keeps horizontal gestures away from the parent. onTouchEvent
 * consumes moves while stretching and starts the ValueAnimator on release, and onAnimationUpdate
 * scrolls back in steps and clears the stretch flags.
 */
package com.alibaba.android.dingtalk.circle.widget.informationcard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.android.dingtalkbase.widgets.FixedViewPager;

import unnamed.SimplePagerAdapter;
import com.alibaba.android.rimet.R;
import unnamed.ScrollCallback;
import unnamed.ResourceUtils;
import android.support.v4.view.PagerAdapter;

public class StretchViewPager extends FixedViewPager implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 拉伸方向
     */
    private int stretchDirection = 1;
    private int stretchFlag = 0;
    /**
     * 0 不拉伸
     * 1 开始拉伸
     */
    private int stretchState = 0;

    private float horizontalDistance, verticalDistance;
    private float downX, downY;
    private int touchSlop;
    /**
     * deltaX is the x change between the last two MOVE events and lastX the previous x.
     * startScrollX is the scroll position to return to, and scrollOffset is how much of the return
     * the animator has applied so far.
     */
    private int deltaX = 0, lastX = 0, startScrollX = 0, scrollOffset = 0;
    /**
     * isStretching stays on from the first qualifying move until the return animation ends.
     * isAnimating blocks a second animation and keeps startScrollX fixed while one runs.
     */
    private boolean isStretching = false, isAnimating = false;
    /**
     * Runs over 100 ms; only its animated fraction is read, in onAnimationUpdate.
     */
    private final ValueAnimator animator = ValueAnimator.ofInt(0, 1);
    private boolean isTouching = false;
    private ScrollCallback stretchListener;
    private int activePointerId;

    public StretchViewPager(@NonNull Context context) {
        this(context, null);
    }

    public StretchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only while the more view is in view, and isTouching stops a
                // repeated DOWN from resetting lastX and the pointer.
                if (!isTouching && isMoreViewVisible()) {
                    isTouching = true;
                    // During the return animation startScrollX keeps its target, so a new touch
                    // doesn't move where the content returns to.
                    if (!isAnimating) {
                        startScrollX = getScrollX();
                    }
                    lastX = (int) ev.getX();
                    activePointerId = ev.getPointerId(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMoreViewVisible()) {
                    // When the more view comes into view in the middle of a gesture, tracking
                    // starts here, with the start position set dp4 past the current scroll.
                    if (!isTouching) {
                        isTouching = true;
                        if (!isAnimating) {
                            startScrollX = getScrollX() + ResourceUtils.getDimensionPixelSize(R.dimen.dp4);
                        }
                        lastX = (int) ev.getX();
                        activePointerId = ev.getPointerId(0);
                    }

                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    // Without an adapter, or once the tracked pointer is gone, deltaX keeps its
                    // previous value.
                    if (null == getAdapter() || -1 == pointerIndex) {
                        break;
                    }
                    final int x = (int) ev.getX(pointerIndex);
                    deltaX = x - lastX;
                    lastX = x;
                }
                // Only a move that isn't yet stretching is checked; once stretching starts it
                // stays on until the animation clears it.
                if (!isStretching) {
                    isStretching = shouldStretch(deltaX);
                }
                break;
            default:
                break;
        }
        // Every event still goes on to the pager, so normal paging keeps working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                verticalDistance = 0;
                horizontalDistance = 0;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curHorizontal = ev.getX();
                final float curVertical = ev.getY();
                horizontalDistance = Math.abs(curHorizontal - downX);
                verticalDistance = Math.abs(curVertical - downY);
                // Two thirds of the touch slop in integer math, e.g. a slop of 24 gives 16.
                int tmp = touchSlop / 3 * 2;
                // A move that is mostly horizontal stops the parent from intercepting the rest of
                // the gesture.
                if (horizontalDistance > verticalDistance && horizontalDistance > tmp) {
                    if (null != getParent()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release after moving beyond the slop is intercepted, so the children don't
                // treat it as a tap.
                if (horizontalDistance > touchSlop || verticalDistance > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release, the offset from startScrollX goes to the listener and the animator
                // scrolls it back; returning true keeps the pager from settling the release
                // itself.
                if (isStretching) {
                    isStretching = shouldStretch(deltaX);
                    if (!isAnimating) {
                        isAnimating = true;
                        int temp = getScrollDistance();
                        if (null != stretchListener) {
                            stretchListener.onScrolled(temp);
                        }
                        if (null != animator) {
                            animator.addUpdateListener(this);
                            animator.start();
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (null != getAdapter() && -1 != pointerIndex) {
                    if (!isStretching) {
                        break;
                    }
                    // A finger moving left (negative deltaX) gives a positive scroll step.
                    int detalScrollX = -deltaX;
                    int totalDistance = getScrollDistance();
                    // Once the scroll is dp120 or more from startScrollX, further leftward steps
                    // are dropped.
                    if (Math.abs(totalDistance) >= ResourceUtils.getDimensionPixelSize(R.dimen.dp120) && detalScrollX > 0) {
                        scrollBy(0, 0);
                    } else {
                        // The step shrinks by 0.6 × offset / width: at width 1000 and 200 px past
                        // the start, a 10 px move scrolls 10 × 0.88 = 8.8, truncated to 8.
                        scrollBy((int) (detalScrollX * (1.0d - Math.abs(0.6d * (getScrollX() - startScrollX)) / getWidth())), 0);
                    }
                    if (null != stretchListener) {
                        // The listener gets the current offset after every consumed move.
                        stretchListener.removeCommentView(getScrollDistance());
                    }
                    return true;
                }
                // When the adapter is missing or the active pointer is gone, MOVE goes to super.
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the tracked pointer while stretching, so deltaX follows it
                // without a jump.
                if (isStretching) {
                    final int index = ev.getActionIndex();
                    lastX = (int) ev.getX(index);
                    activePointerId = ev.getPointerId(index);
                    return true;
                }
            }
            // A POINTER_DOWN outside a stretch falls through to here and goes to super.
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (null != animation) {
            int totalDistance = getScrollDistance();
            // Remaining distance plus the applied part stays equal to the full return distance:
            // from -100, fraction 0.5 steps -50, then fraction 1 steps -100 - (-50) = -50.
            int firstTotalDistance = totalDistance + scrollOffset;
            float percent = animation.getAnimatedFraction();
            if (percent > 1.0f) {
                percent = 1.0f;
            }
            int nextStep = (int) (firstTotalDistance * (double) percent) - scrollOffset;
            scrollOffset += nextStep;
            scrollBy(nextStep, 0);
            // At the end, listeners are removed so the next start doesn't register twice, and the
            // offset is reset before the flags clear.
            if (percent >= 1.0f) {
                if (null != animator){
                    animator.removeAllUpdateListeners();
                }
                scrollOffset = 0;
                if (null != stretchListener) {
                    stretchListener.onCommentClick();
                }
                isAnimating = false;
                isStretching = false;
            } else if (null != stretchListener) {
                stretchListener.removeCommentView(totalDistance);
            }
        }
    }

    private int getScrollDistance() {
        // Positive when scrolled left of startScrollX, negative when scrolled past it.
        return (getExpectScrollHorizontal() - getScrollX());
    }

    private boolean shouldStretch(int distanceHorizontal) {
        boolean enableProgrom = (stretchDirection & 1) > 0;

        // Only a leftward move (a negative delta) with the more view in view and the direction bit
        // set starts a stretch; stretchState records the result.
        if (enableProgrom && distanceHorizontal < 0 && isMoreViewVisible()) {
            stretchState = 1;
            return true;
        }
        stretchState = 0;
        return false;
    }

    private boolean isMoreViewVisible() {
        final PagerAdapter adapter = getAdapter();
        if (null != adapter && adapter instanceof SimplePagerAdapter) {
            final SimplePagerAdapter simpleAdapter = (SimplePagerAdapter) adapter;
            // Only the second-to-last item is checked, e.g. current item 3 with a count of 5.
            if (adapter.getCount() == getCurrentItem() + 2) {
                View moreView = simpleAdapter.getPageView();
                if (null != moreView) {
                    final Rect localRect = new Rect();
                    moreView.getLocalVisibleRect(localRect);
                    // A visible rect starting at 0 means the view's left edge isn't clipped.
                    if (localRect.left == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    private int getExpectScrollHorizontal() {
        return startScrollX;
    }

    public void setOnStretchListener(ScrollCallback listener){
        stretchListener = listener;
    }

}

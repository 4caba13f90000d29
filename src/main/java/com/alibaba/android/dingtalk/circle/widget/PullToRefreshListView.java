/*
 * Wraps a ListView in a pull-to-refresh container that uses a custom header, and shows a loading
 * footer when scrolling reaches the last row. The scroll listener set in the constructor detects
 * the end of the list, attaches the footer, starts its spinning balls and calls
 * LoadMoreListener.onLoadMore. The caller later calls completeLoadMore, which either removes the
 * footer at once or runs a timed finish animation. That animation shrinks the balls, grows the
 * status text, then scrolls the footer away and removes it. completeRefresh closes the header in
 * the same delayed way, and onDetachedFromWindow resets both views and drops the pending
 * runnables.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.CircleImageUtils;
import unnamed.CircleLogger;
import com.alibaba.android.rimet.R;
import unnamed.UiUtils;
import unnamed.ResourceUtils;

public class PullToRefreshListView extends DisablePtrWhenMoveHorizontalView {
    private ListView listView;
    private AbsListView.OnScrollListener onScrollListener;
    private PullToRefreshFooterView footerView;
    private LoadMoreListener loadMoreListener;
    private BaseAdapter listAdapter;
    /**
     * Sum of the first visible index and the visible count from the last onScroll pass that got
     * past the guards; -1 until then, so the first real position always counts as new.
     */
    private int lastScrollIndex = -1;
    /**
     * Latest state from onScrollStateChanged; onScroll ignores calls while this is idle, so
     * layout-driven callbacks cannot trigger a load.
     */
    private int scrollState;
    /**
     * Minimum milliseconds between showing the footer and starting its finish animation;
     * completeLoadMore delays by the shortfall.
     */
    private int loadMoreMinTime = 500;
    /**
     * Wall-clock time, set when the footer is attached, that completeLoadMore measures the load
     * against.
     */
    private long loadStartTime = 0;
    private CirclePullToRefreshHeaderView headerView;
    private boolean footerEnabled = true;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The inflated layout holds the ListView found on the next line, so the inflate must come
        // first.
        inflate(getContext(), R.layout.ptr_list_view, this);
        listView = (ListView) findViewById(R.id.ptr_list_view);
        // Inherited pull-to-refresh settings for the header's drag and close behaviour.
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.0f);
        setLoadingMinTime(0);
        setDurationToClose(500);
        setDurationToCloseHeader(500);
        setKeepHeaderWhenRefresh(true);
        if (footerEnabled) {
            footerView = new PullToRefreshFooterView(getContext());
        }
        // The list's only scroll listener is this wrapper; callers register theirs through
        // setOnScrollListener, and each event is forwarded to it before the load-more checks run.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int newScrollState) {
                scrollState = newScrollState;
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, newScrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return;
                }

                if (listAdapter == null) {
                    return;
                }

                if (listAdapter.getCount() == 0) {
                    //the data have not be inited
                    return;
                }

                //when the listView has an 0 items
                if (totalItemCount == 0) {
                    return;
                }

                // Header rows count toward totalItemCount, so a total larger than adapter rows
                // plus headers means the footer is already attached, and no second footer or load
                // is started.
                if (totalItemCount > listAdapter.getCount() + listView.getHeaderViewsCount()) {
                    //it means the listView already has a footer
                    return;
                }
                int realCurrentLastIndex = firstVisibleItem + visibleItemCount;
                // Repeated callbacks with the same bottom position are dropped, so one arrival at
                // the end fires onLoadMore only once.
                if (lastScrollIndex == realCurrentLastIndex) {
                    return;
                }
                lastScrollIndex = realCurrentLastIndex;

                // Example: first 10, visible 5, total 15 gives 15 >= 15, so the last row is on
                // screen and loading starts.
                if (loadMoreListener != null && realCurrentLastIndex >= totalItemCount) {
                    //show loading
                    if (footerEnabled) {
                        try {
                            // Failures in attaching or setting up the footer are only logged, and
                            // onLoadMore below is still called.
                            listView.addFooterView(footerView);
                            footerView.reset();
                            loadStartTime = System.currentTimeMillis(); // start load more
                            footerView.ringDrawable.setProgress(0.0f);

                            // reset nulls the animator, so each load creates a fresh rotation; a
                            // repeat count of -1 (ValueAnimator.INFINITE) keeps the balls turning
                            // until reset cancels it.
                            if (footerView.rotationAnimator == null) {
                                footerView.rotationAnimator = ObjectAnimator.ofFloat(footerView.ballView, "rotation", new float[]{0.0f, 360.0f});
                                footerView.rotationAnimator.setInterpolator(new LinearInterpolator());
                                footerView.rotationAnimator.setDuration(1000L);
                                footerView.rotationAnimator.setRepeatCount(-1);
                                footerView.rotationAnimator.start();
                            }

                            if (footerView.footerText != null && !TextUtils.isEmpty(null)) {
                                if (!((String) null).equals(footerView.statusText.getText())) {
                                    footerView.statusText.setText(null);
                                }
                            } else {
                                footerView.statusText.setText("");
                            }
                        } catch (Exception e) {
                            CircleLogger.logCircleMessage(e.getMessage());
                        }
                    }
                    // Called whether or not the footer is enabled.
                    loadMoreListener.onLoadMore();
                }
            }
        });
        headerView = new CirclePullToRefreshHeaderView(getContext());
        setHeaderView(headerView);
        addPtrUIHandler(headerView);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnTryLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHeaderTextContent(TextContent textContent) {
        if (headerView != null) {
            headerView.setHeaderTextContent(textContent);
        }
    }

    public void setFooterTextContent(TextContent textContent) {
        if (footerEnabled) {
            footerView.setFooterTextContent(textContent);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public void setListAdapter(BaseAdapter listAdapter) {
        if (listAdapter != null) {
            // A null adapter is ignored and the previous one stays; onScroll needs this reference
            // to compare row counts.
            this.listAdapter = listAdapter;
            listView.setAdapter(listAdapter);
        }
    }

    /**
     * Draws the pull ring as a stroked arc whose shape depends on a progress value in [0, 1); the
     * paint is built lazily on the first draw.
     */
    public static final class ProgressArcDrawable extends Drawable {
        private RectF arcBounds = new RectF();
        private Paint paint;
        private float progress;
        private int strokeWidth;

        @Override
        public void draw(Canvas canvas) {
            if (paint == null) {
                paint = new Paint();
                paint.setColor(ResourceUtils.getColor(R.color.ui_common_level4_base_color));
                paint.setStyle(Paint.Style.STROKE);
                strokeWidth = ResourceUtils.getDimensionPixelSize(R.dimen.dp6);
                paint.setStrokeWidth((float) strokeWidth);
            }
            arcBounds.set(getBounds());
            // Insets the bounds by half the stroke width so the stroke stays inside the view;
            // integer division drops the odd pixel.
            arcBounds.left += (float) (strokeWidth / 2);
            arcBounds.top += (float) (strokeWidth / 2);
            arcBounds.right -= (float) (strokeWidth / 2);
            arcBounds.bottom -= (float) (strokeWidth / 2);
            // The arc runs through 630 degrees in three phases. Below 3/7 it grows from 90 degrees
            // by angle, for example 0.2 gives a 126-degree sweep. Up to 4/7 a fixed 270-degree arc
            // rotates, for example 0.5 gives a start of 135. Past that it shrinks, for example 0.8
            // gives angle 504, start 324 and sweep 126, reaching 0 at 1.0.
            float angle = 630.0f * progress;
            if (progress < 0.42857143f) {
                canvas.drawArc(arcBounds, 90.0f, angle, false, paint);
            } else if (progress < 0.5714286f) {
                canvas.drawArc(arcBounds, (angle + 90.0f) - 270.0f, 270.0f, false, paint);
            } else if (progress < 1.0f) {
                canvas.drawArc(arcBounds, (angle + 90.0f) - 270.0f, 360.0f - (angle - 270.0f), false, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return 0;
        }

        @Override
        public boolean isStateful() {
            return true;
        }

        @Override
        protected boolean onStateChange(int[] state) {
            return true;
        }

        public void setProgress(float progress) {
            // Taking the remainder wraps 1.0 to 0, so a full cycle draws nothing rather than an
            // empty final arc.
            this.progress = progress % 1.0f;
            invalidateSelf();
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Loading row appended to the list; it reuses the header layout, so it shows the same ring,
     * balls and status text, and its package-visible fields are driven directly by the outer
     * class.
     */
    public final class PullToRefreshFooterView extends LinearLayout {
        ImageView ballView;
        ObjectAnimator rotationAnimator;
        ValueAnimator scaleAnimator;
        private ImageView ringView;
        TextView statusText;
        TextContent footerText;
        ProgressArcDrawable ringDrawable;

        public PullToRefreshFooterView(Context context) {
            this(context, null);
        }

        private PullToRefreshFooterView(Context context, AttributeSet attrs) {
            super(context, null, 0);
            inflate(getContext(), R.layout.circle_dtpulltorefreshlayout_header, this);
            // 17 is Gravity.CENTER.
            setGravity(17);
            ringView = (ImageView) findViewById(R.id.ptr_header_ring);
            ringDrawable = new ProgressArcDrawable();
            CircleImageUtils.setViewBackground(ringView, ringDrawable);
            ballView = (ImageView) findViewById(R.id.ptr_header_four_ball);
            ballView.setBackgroundResource(R.drawable.dtpulltorefreshlayout_four_ball);
            statusText = (TextView) findViewById(R.id.ptr_header_text);
        }

        public final void setFooterTextContent(TextContent textContent) {
            footerText = textContent;
        }

        /**
         * Returns the footer to its loading look. It cancels and nulls both animators so the next
         * load or finish builds new ones, and it zeroes the ring and ball rotation. The status
         * text's horizontal scale is set to 0, which hides it until the finish animation grows it
         * back.
         */
        void reset() {
            setScaleY(1.0f);
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
                rotationAnimator = null;
            }

            if (scaleAnimator != null) {
                scaleAnimator.cancel();
                scaleAnimator = null;
            }

            ringDrawable.setProgress(0.0f);
            ballView.setRotation(0);
            ballView.setScaleX(1.0f);
            ballView.setScaleY(1.0f);
            statusText.setScaleX(0.0f);
            if (footerText != null && !TextUtils.isEmpty(null)) {
                if (!((String) null).equals(statusText.getText())) {
                    statusText.setText(null);
                }
            } else {
                statusText.setText("");
            }
        }
    }

    /**
     * Text shown by the header or, after a load finishes, in the footer's status line.
     */
    public static final class TextContent {
        public String text;
    }

    /** Whether reaching the last row loads more (with the loading footer). */
    public void setLoadMoreEnabled(boolean enabled) {
        this.footerEnabled = enabled;
    }

    public void setLoadMoreMinTime(int loadMoreMinTime) {
        this.loadMoreMinTime = loadMoreMinTime;
    }

    @Override
    public final boolean isRefreshing() {
        // Parsed as (header flag) || super, so the header's own refreshing flag alone is enough to
        // report true.
        return headerView != null && headerView.isRefreshing || super.isRefreshing();
    }

    /**
     * With the DT style the header plays its text animation; otherwise the header is closed 500 ms
     * later through finishHeaderRunnable.
     */
    public final void completeRefresh(boolean isDtStyle) {
        if (isDtStyle) {
            if (headerView != null) {
                headerView.showTextAnimation(this);
            }
        } else if (finishHeaderRunnable != null) {
            postDelayed(finishHeaderRunnable, 500);
        }
    }

    /**
     * With a finish animation, the footer stays at least loadMoreMinTime after it appeared. It
     * then animates for 1000 ms and is removed through removeFooterRunnable 1500 ms after that.
     * Without one, the footer is removed and reset at once, and failures are only logged.
     */
    public final void completeLoadMore(boolean hasFinishAnimation) {
        if (footerEnabled) {
            if (hasFinishAnimation) {
                Runnable completeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        footerView.reset();
                        if (footerView.scaleAnimator == null) {
                            footerView.scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                            footerView.scaleAnimator.setInterpolator(new LinearInterpolator());
                            footerView.scaleAnimator.setDuration(1000);
                            // shrink the balls away, then grow the status text in
                            footerView.scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float value = ((Float) animation.getAnimatedValue()).floatValue();
                                    // Value runs 0 to 1 over 1000 ms in quarters. It holds, then
                                    // the balls shrink, then the text grows, then it holds again.
                                    // For example, 0.375 gives a ball scale of 1 - 0.125 * 4 =
                                    // 0.5, and 0.6 gives a text scale of 0.4.
                                    if (value <= 0.25f) {
                                        footerView.ballView.setScaleX(1.0f);
                                        footerView.ballView.setScaleY(1.0f);
                                        footerView.statusText.setScaleX(0.0f);
                                        footerView.statusText.setScaleY(0.0f);
                                    } else if (value <= 0.5f) {
                                        footerView.ballView.setScaleX(1.0f - ((value - 0.25f) * 4.0f));
                                        footerView.ballView.setScaleY(1.0f - ((value - 0.25f) * 4.0f));
                                        footerView.statusText.setScaleX(0.0f);
                                        footerView.statusText.setScaleY(0.0f);
                                    } else if (value <= 0.75f) {
                                        footerView.ballView.setScaleX(0.0f);
                                        footerView.ballView.setScaleY(0.0f);
                                        footerView.statusText.setScaleX((value - 0.5f) * 4.0f);
                                        footerView.statusText.setScaleY((value - 0.5f) * 4.0f);
                                    } else {
                                        footerView.ballView.setScaleX(0.0f);
                                        footerView.ballView.setScaleY(0.0f);
                                        footerView.statusText.setScaleX(1.0f);
                                        footerView.statusText.setScaleY(1.0f);
                                    }
                                }
                            });
                            footerView.scaleAnimator.start();
                        }

                        // The text is set after reset cleared it; it is skipped when the text is
                        // unchanged, and emptied when no footer text is set.
                        if (footerView.footerText != null && !TextUtils.isEmpty(footerView.footerText.text)) {
                            if (!footerView.footerText.text.equals(footerView.statusText.getText())) {
                                footerView.statusText.setText(footerView.footerText.text);
                            }
                        } else {
                            footerView.statusText.setText("");
                        }
                        postDelayed(removeFooterRunnable, 1500);
                    }
                };
                // Example: a minimum of 500 ms with 200 ms elapsed posts the finish 300 ms later;
                // past 500 ms it runs now.
                long animDuration = System.currentTimeMillis() - loadStartTime;
                if (animDuration > (long) loadMoreMinTime) {
                    completeRunnable.run();
                } else {
                    postDelayed(completeRunnable, (long) loadMoreMinTime - animDuration);
                }
            } else {
                try {
                    listView.removeFooterView(footerView);
                    footerView.reset();
                } catch (Exception e) {
                    CircleLogger.logCircleMessage(e.getMessage());
                }
            }
        }
    }

    /**
     * Closes the header through refreshComplete after the delay set in completeRefresh.
     */
    private Runnable finishHeaderRunnable = new Runnable() {
        @Override
        public void run() {
            Context activity = getContext();
            // Only acts when the context is an Activity that UiUtils reports alive; any
            // other context skips the call.
            if (activity instanceof Activity && UiUtils.isActivityAlive((Activity) activity)) {
                PullToRefreshListView.this.refreshComplete();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Resets both views so their animators stop, and cancels the two posted runnables so
        // nothing scrolls or removes views after detach.
        super.onDetachedFromWindow();
        if (headerView != null) {
            headerView.reset();
        }

        if (footerView != null) {
            footerView.reset();
        }

        removeCallbacks(finishHeaderRunnable);
        removeCallbacks(removeFooterRunnable);
    }

    /**
     * Scrolls the list up by the footer height plus 8 dp over 300 ms, then removes the footer once
     * that scroll has had its 300 ms; removal errors are only logged.
     */
    private Runnable removeFooterRunnable = new Runnable() {
        @Override
        public void run() {
            //start to hide footer
            int removeDy = footerView.getHeight() + UiUtils.dp2px(getContext(), 8);
            listView.smoothScrollBy(-removeDy, 300);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        listView.removeFooterView(footerView);
                    } catch (Exception e) {
                        CircleLogger.logCircleMessage(e.getMessage());
                    }
                }
            }, 300);
        }
    };
}

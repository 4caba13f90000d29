/*
 * A pull-to-refresh header with a progress ring, a spinning ball image and a text line, driven by
 * the PtrUIHandler callbacks of a PtrFrameLayout. While the user pulls, onUIPositionChange feeds
 * the pull percent into the ring drawable. onUIRefreshBegin starts an endless rotation of the
 * balls, and onUIRefreshComplete and onUIReset both call reset, which stops the animators and
 * restores scales and the ring. showTextAnimation is a different ending: it hides the balls,
 * slides the text in, and one second after the slide asks the frame to complete the refresh.
 * isRefreshing and refreshComplete are public flags that these callbacks set for outside code to
 * read.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnf.dex2jar1;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.AppUtils;
import unnamed.CircleImageUtils;
import com.alibaba.android.rimet.R;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.PtrUIHandler;

public class CirclePullToRefreshHeaderView extends LinearLayout implements PtrUIHandler {

    private ImageView ringView;
    protected ImageView fourBallView;
    private TextView textView;

    /**
     * Used as the background of ringView; its progress is 0 at rest and follows the pull percent
     * while pulling.
     */
    private PullToRefreshListView.ProgressArcDrawable ringDrawable;
    /**
     * Non-null only while a refresh spin runs. reset cancels it and sets it to null, so the next
     * onUIRefreshBegin builds a fresh one.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Non-null from showTextAnimation until reset; while it is set, later showTextAnimation calls
     * do not restart the slide.
     */
    public ObjectAnimator textAnimator;
    private PullToRefreshListView.TextContent headerTextContent;

    /**
     * One-shot callback: onUIReset posts it with a 300 ms delay and then clears the field.
     */
    private Runnable runnableAfterReset;

    public boolean isRefreshing;
    public boolean refreshComplete;

    public CirclePullToRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CirclePullToRefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from the constructor. The view fields stay null until it runs, which is why the other
     * methods check them for null.
     */
    protected void initView() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        inflate(getContext(), R.layout.circle_dtpulltorefreshlayout_header, this);
        setGravity(Gravity.CENTER);
        ringView = (ImageView) findViewById(R.id.ptr_header_ring);
        ringDrawable = new PullToRefreshListView.ProgressArcDrawable();
        CircleImageUtils.setViewBackground(ringView, ringDrawable);
        fourBallView = (ImageView) findViewById(R.id.ptr_header_four_ball);
        fourBallView.setBackgroundResource(R.drawable.dtpulltorefreshlayout_four_ball);
        textView = (TextView) findViewById(R.id.ptr_header_text);
    }

    public void setHeaderTextContent(PullToRefreshListView.TextContent content) {
        // A null content is ignored, so the previous text content stays in place.
        if (content != null) {
            headerTextContent = content;
        }
    }

    public void setRunnableAfterReset(Runnable runnable) {
        runnableAfterReset = runnable;
    }

    private void updateHeaderText() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if (textView != null) {
            if (headerTextContent == null || TextUtils.isEmpty(null)) {
                //空时候
                textView.setText("");
            } else if (!((String) null).equals(textView.getText())) {
                //显示下拉内容
                textView.setText(null);
            }
        }
    }

    /**
     * Returns the header to its idle look: both animations stopped, balls at full scale with no
     * rotation, text collapsed horizontally, ring empty.
     */
    public final void reset() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (textAnimator != null) {
            textAnimator.cancel();
            textAnimator = null;
        }
        if (fourBallView != null) {
            fourBallView.setScaleX(1.0f);
            fourBallView.setScaleY(1.0f);
            fourBallView.setRotation(0);
        }
        if (textView != null) {
            // Only the X scale is zeroed; showTextAnimation sets both axes back to 1.
            textView.setScaleX(0.0f);
        }
        if (ringDrawable != null) {
            ringDrawable.setProgress(0);
        }
        updateHeaderText();
    }

    public final void showTextAnimation(final PtrFrameLayout frame) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if (fourBallView != null) {
            // The balls shrink to nothing and the text expands, so the text becomes visible while
            // the balls disappear.
            fourBallView.setScaleX(0.0f);
            fourBallView.setScaleY(0.0f);
        }
        if (textView != null) {
            textView.setScaleX(1.0f);
            textView.setScaleY(1.0f);
        }
        if (textAnimator == null && textView != null) {
            // Slides the text down from one text height above its place over 300 ms. If the text
            // has not been laid out yet, getHeight is 0 and no slide is visible.
            textAnimator = ObjectAnimator.ofFloat(textView, "translationY", -textView.getHeight(), 0);
            textAnimator.setInterpolator(new LinearInterpolator());
            textAnimator.setDuration(300);
            textAnimator.addListener(new AnimatorListenerAdapter() {
                // Set when reset cancels the slide. Android still calls onAnimationEnd after
                // onAnimationCancel, and this flag stops the delayed completion from being
                // scheduled in that case.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
                    if (cancelled) {
                        return;
                    }
                    // From the start of the slide to refreshComplete is about 1.3 s: the 300 ms
                    // slide plus this 1000 ms delay.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
                            if (frame != null) {
                                Context ctx = frame.getContext();
                                // After the 1 s delay, frame.refreshComplete() is called only when the frame's
                                // context is an Activity that isActivityValid accepts.
                                if (ctx instanceof Activity && AppUtils.isActivityValid((Activity) ctx)) {
                                    frame.refreshComplete();
                                }
                            }
                        }
                    }, 1000);
                }
            });
            textAnimator.start();
        }

        if (textView != null) {
        // This path shows headerTextContent.text, and leaves the text alone when it already
        // matches.
        if (headerTextContent == null || TextUtils.isEmpty(headerTextContent.text)) {
            //空时候
            textView.setText("");
        } else if (!headerTextContent.text.equals(textView.getText())) {
            //显示下拉内容
            textView.setText(headerTextContent.text);
        }
    }
    }

    @Override
    public final void onUIReset(PtrFrameLayout frame) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        // refreshComplete stays true from onUIRefreshComplete until this reset clears it.
        isRefreshing = false;
        refreshComplete = false;

        if (runnableAfterReset != null) {
            // Posted with a 300 ms delay so it runs after the reset below; clearing the field
            // makes it fire once for each setRunnableAfterReset call.
            postDelayed(runnableAfterReset, 300);
            runnableAfterReset = null;
        }

        reset();
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        isRefreshing = true;
        // The ring is emptied, so only the spinning balls show activity during the refresh.
        if (ringDrawable != null) {
            ringDrawable.setProgress(0);
        }
        // The null check stops repeated begin callbacks from stacking animators; the rotation
        // repeats every second until reset cancels it.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(fourBallView, "rotation", 0, 360);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(1000);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.start();
        }

        if (textView != null) {
            if (headerTextContent == null || TextUtils.isEmpty(null)) {
                //空时候
                textView.setText("");
            } else if (!((String) null).equals(textView.getText())) {
                //显示下拉内容
                textView.setText(null);
            }
        }
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame) {
        // reset cancels the rotation; the flag stays true until onUIReset.
        refreshComplete = true;
        reset();
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        // 正常下拉
        if (status == 2 && ptrIndicator != null) {
            if (ringDrawable != null) {
                ringDrawable.setProgress(ptrIndicator.getCurrentPercent());
            }
            // The threshold is the indicator's refresh ratio: at or past it the first branch runs,
            // and below it updateHeaderText runs.
            if (ptrIndicator.getCurrentPercent() >= ptrIndicator.getRatioOfHeaderToHeightRefresh()) {
                if (textView != null) {
                    if (headerTextContent == null || TextUtils.isEmpty(null)) {
                        //空时候
                        textView.setText("");
                    } else if (!((String) null).equals(textView.getText())) {
                        //显示下拉内容
                        textView.setText(null);
                    }
                }
            } else {
                updateHeaderText();
            }

        }
    }
}

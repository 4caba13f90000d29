/*
 * Load-more footer built from the shared pull-to-refresh header layout, with the ring and logo
 * hidden so that only the four-ball image and a text label remain. startLoading first calls reset,
 * then records the start time and spins the ball image endlessly. reset cancels that spin and any
 * assigned pullAnimator, and restores rotation and scales. Both methods fill the label from
 * whatever textContent holds at the time of the call.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.alibaba.android.rimet.R;

public class CircleFooterView extends LinearLayout {
    /**
     * Wall-clock time of the latest startLoading call; 0 until startLoading is first called.
     */
    private long loadMoreStartTime = 0;
    public TextView footerText;
    /**
     * Package-visible so that CircleFooterAnimationListener can scale it directly.
     */
    ImageView fourBallView;
    private ObjectAnimator rotateAnimator;
    public ValueAnimator pullAnimator;
    public PullToRefreshListView.TextContent textContent;

    public CircleFooterView(Context context) {
        this(context, null);
    }

    public CircleFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.circle_dtpulltorefreshlayout_header, this);
        setGravity(Gravity.CENTER);

        ((ImageView) findViewById(R.id.ptr_header_ring)).setVisibility(GONE);
        // The shared header layout may have no logo; then there is nothing to hide.
        ImageView logoView = (ImageView) findViewById(R.id.ptr_header_logo);
        if (logoView != null) {
            logoView.setVisibility(GONE);
        }

        fourBallView = ((ImageView) findViewById(R.id.ptr_header_four_ball));
        fourBallView.setBackgroundResource(R.drawable.dtpulltorefreshlayout_four_ball);

        footerText = ((TextView) findViewById(R.id.ptr_header_text));
    }


    public PullToRefreshListView.TextContent getFooterTextContent() {
        return textContent;
    }

    public void setFooterTextContent(PullToRefreshListView.TextContent textContent) {
        this.textContent = textContent;
    }

    public long getLoadMoreStartTime() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return loadMoreStartTime;
    }

    public final void startLoading() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // reset runs first, so any earlier spin is cancelled and rotateAnimator is null. The check
        // below therefore builds a fresh animator whenever the ball view exists.
        reset();
        loadMoreStartTime = System.currentTimeMillis();

        if (rotateAnimator == null && fourBallView != null) {
            rotateAnimator = ObjectAnimator.ofFloat(fourBallView, "rotation", 0.0F, 360.0F);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(1000);
            // -1 is ValueAnimator.INFINITE, so the ball makes one full turn per second until reset
            // cancels it.
            rotateAnimator.setRepeatCount(-1);
            rotateAnimator.start();
        }

        if (footerText != null) {
            String footerStr = textContent != null ? textContent.text : null;
            if (textContent != null && !TextUtils.isEmpty(footerStr)) {
                // The text is only set when it differs from what is shown, which skips a redundant
                // setText call.
                if (!footerStr.equals(footerText.getText())) {
                    footerText.setText(footerStr);
                }
            } else {
                // Missing or empty text content clears the label.
                footerText.setText("");
            }
        }
    }

    public final void reset() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Restores the footer's own vertical scale to full.
        this.setScaleY(1.0f);

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }

        if (pullAnimator != null) {
            pullAnimator.cancel();
            pullAnimator = null;
        }

        if (fourBallView != null) {
            fourBallView.setRotation(0.0f);
            fourBallView.setScaleX(1.0f);
            fourBallView.setScaleY(1.0f);
        }

        if (footerText != null) {
            // Only the X scale is zeroed and Y keeps its previous value, so the label stays
            // invisible until the animation listener scales both axes back up.
            footerText.setScaleX(0.0f);
            String footerStr = textContent != null ? textContent.text : null;
            if (textContent != null && !TextUtils.isEmpty(footerStr)) {
                if (!footerStr.equals(footerText.getText()))
                    footerText.setText(footerStr);
            } else {
                footerText.setText("");
            }
        }
    }
}

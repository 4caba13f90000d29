/*
 * Draws a blue tip with white 13sp text and 8dp padding, set up entirely in the constructor.
 * Callers set a container and optionally a RecyclerView, then call showAt. showAt moves the tip
 * into the container and places it by window coordinates relative to that container. A tap hides
 * the tip before telling the listener, and a non-zero scroll of the attached list hides it as
 * well.
 */
package com.alibaba.android.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A blue tip shown next to a view of a list, inside the container it is given: a tap on it tells
 * the listener and closes it; it also closes when the list scrolls.
 */
public class BlueGuideView extends TextView {

    public interface OnGuideClickListener {
        void onGuideClick();
    }

    private ViewGroup containerView;
    private RecyclerView guideRecyclerView;
    private OnGuideClickListener onGuideClickListener;

    /**
     * A single listener instance, so that it can be removed again when the list is replaced.
     */
    private final RecyclerView.OnScrollListener closeOnScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView also calls onScrolled with 0,0 after a layout change, so only real
            // movement closes the tip.
            if (dx != 0 || dy != 0) {
                setVisibility(View.GONE);
            }
        }
    };

    public BlueGuideView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x38, 0x8B, 0xFF));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the listener runs, so the listener is free to show it again.
                setVisibility(View.GONE);
                if (onGuideClickListener != null) {
                    onGuideClickListener.onGuideClick();
                }
            }
        });
    }

    public void setContent(String content) {
        setText(content);
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public void setGuideRecyclerView(RecyclerView recyclerView) {
        // Detaches from the old list so that scrolling it no longer hides the tip.
        if (guideRecyclerView != null) {
            guideRecyclerView.removeOnScrollListener(closeOnScroll);
        }
        guideRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(closeOnScroll);
        }
    }

    public void setOnGuideClickListener(OnGuideClickListener listener) {
        this.onGuideClickListener = listener;
    }

    /** Shows the tip under the anchor (above it when asked) in the container; without a container nothing shows. */
    public void showAt(View anchor, boolean above) {
        if (containerView == null || anchor == null) {
            return;
        }
        // A view can have only one parent, and adding it while it is still attached elsewhere
        // throws IllegalStateException.
        if (getParent() != containerView) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            containerView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int[] anchorAt = new int[2];
        int[] containerAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        containerView.getLocationInWindow(containerAt);
        // Aligns with the anchor's left edge in container coordinates; an anchor at x 120 inside a
        // container at x 20 gives 100.
        setX(anchorAt[0] - containerAt[0]);
        // Measured now so that getMeasuredHeight is valid before layout, with the width capped at
        // the container's width.
        measure(MeasureSpec.makeMeasureSpec(containerView.getWidth(), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        // For example, with the anchor top at 300, the container top at 100, an anchor height of
        // 40 and a tip height of 50, the tip sits at y 240 below the anchor or y 150 above it.
        setY(above ? anchorAt[1] - containerAt[1] - getMeasuredHeight() : anchorAt[1] - containerAt[1] + anchor.getHeight());
        setVisibility(View.VISIBLE);
        // Draws the tip above its siblings in the container.
        bringToFront();
    }
}

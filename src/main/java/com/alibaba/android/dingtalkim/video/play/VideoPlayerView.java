/*
 * Lays two text buttons, each built by bar, over the video in the frame's top corners, and routes
 * the listeners: tap and long press go on the frame itself, close and more on their buttons.
 */
package com.alibaba.android.dingtalkim.video.play;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The overlay of the full-screen player: a tap or long press on the video, a close button at the
 * top left and a more button at the top right.
 */
public class VideoPlayerView extends FrameLayout {
    private final TextView cancelView;
    private final TextView moreView;

    public VideoPlayerView(Context context) {
        super(context);
        cancelView = bar(context, "\u00d7", Gravity.TOP | Gravity.START);
        moreView = bar(context, "\u22ef", Gravity.TOP | Gravity.END);
    }

    private TextView bar(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24f);
        // Converts 12 dp to pixels, e.g. 36 px at density 3; the padding enlarges the touch area
        // around the glyph.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setOnRootClickListener(View.OnClickListener listener) {
        // A tap on a button that has its own listener goes to that button; touches elsewhere,
        // including on a button with no listener yet, reach the frame.
        setOnClickListener(listener);
    }

    public void setOnRootLongClickListener(View.OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }

    public void setOnMoreClickListener(View.OnClickListener listener) {
        moreView.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}

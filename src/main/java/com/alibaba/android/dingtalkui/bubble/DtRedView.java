/*
 * Styles itself in the constructor as a centered oval with white text and an 8dp minimum size.
 * setTextType records the mode and, for mode 0, empties the text so only the oval shows.
 */
package com.alibaba.android.dingtalkui.bubble;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A red bubble: a dot (text type 0) or a count (text type 1). */
public class DtRedView extends TextView {
    private int textType;

    public DtRedView(Context context) {
        this(context, null);
    }

    public DtRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFF25643);
        setBackgroundDrawable(dot);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        // This is 8dp in pixels, truncated: at density 3.0 it is 24 px, and with empty text the
        // equal minimums make the oval a circle.
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        setMinWidth(size);
        setMinHeight(size);
    }

    public void setTextType(int type) {
        textType = type;
        // Any type other than 0 keeps the current text, so the caller must set the count itself.
        if (type == 0) {
            setText("");
        }
    }

    public int getTextType() {
        return textType;
    }
}

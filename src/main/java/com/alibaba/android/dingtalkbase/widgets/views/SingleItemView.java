/*
 * Lays out a horizontal row in code: a title that takes the spare width and, at its end, a small
 * red oval that starts hidden. The title comes from the android:text attribute of the XML tag, and
 * setDotNoticeViewVisibility toggles the dot.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title (android:text) and a red dot that marks something new.
 */
public class SingleItemView extends LinearLayout {
    private final TextView titleView;
    private final View dotNoticeView;

    public SingleItemView(Context context) {
        this(context, null);
    }

    public SingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        if (attrs != null) {
            // A resource reference is resolved through the context; otherwise the raw attribute
            // string is used, which is null when the attribute is absent.
            titleView.setText(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0) != 0
                    ? context.getText(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0))
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        dotNoticeView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dotNoticeView.setBackground(dot);
        // The dot is half the 16dp padding, so 8dp square; at density 2 the padding is 32 pixels
        // and the dot 16.
        int size = pad / 2;
        addView(dotNoticeView, new LayoutParams(size, size));
        dotNoticeView.setVisibility(GONE);
        // Makes the row take taps and pressed states even though it has no click handling of its
        // own.
        setClickable(true);
    }

    /** Shows (VISIBLE) or hides (GONE) the red dot. */
    public void setDotNoticeViewVisibility(int visibility) {
        dotNoticeView.setVisibility(visibility);
    }
}

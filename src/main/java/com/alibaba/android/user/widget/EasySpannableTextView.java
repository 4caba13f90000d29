package com.alibaba.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that shows spanned text (links within a tip). */
public class EasySpannableTextView extends TextView {

    public EasySpannableTextView(Context context) {
        super(context);
    }

    public EasySpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasySpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

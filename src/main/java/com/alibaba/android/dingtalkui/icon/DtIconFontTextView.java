/*
 * A plain TextView subclass: each constructor only passes its arguments to the matching TextView
 * constructor, and it adds no state or behaviour of its own.
 */
package com.alibaba.android.dingtalkui.icon;

public class DtIconFontTextView extends android.widget.TextView {
    public DtIconFontTextView(android.content.Context context) {
        super(context);
    }

    public DtIconFontTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public DtIconFontTextView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

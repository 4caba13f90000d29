/*
 * A TextView that passes each of the platform's three constructor forms straight to TextView and
 * adds no behaviour of its own.
 */
package com.alibaba.android.dingtalkbase.iconfont;

public class IconFontTextView extends android.widget.TextView {
    public IconFontTextView(android.content.Context context) {
        super(context);
    }

    public IconFontTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

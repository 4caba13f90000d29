/*
 * A bare Button subclass: each constructor hands its arguments to the same Button constructor, and
 * nothing else is changed.
 */
package com.alibaba.android.dingtalkui.widget.button;

public class DtButton extends android.widget.Button {
    public DtButton(android.content.Context context) {
        super(context);
    }

    public DtButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public DtButton(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The box of a tooltip: it holds the tooltip's content on a background of its layout colour. */
public class DtToolTipLayout extends FrameLayout {
    public DtToolTipLayout(Context context) {
        super(context);
    }

    public DtToolTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutColor(int color) {
        setBackgroundColor(color);
    }
}

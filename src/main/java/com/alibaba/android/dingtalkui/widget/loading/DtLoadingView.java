/*
 * Subclasses ProgressBar without changes: each constructor hands its arguments to the matching
 * ProgressBar constructor, so its look comes from the theme, style or layout attributes it gets.
 */
package com.alibaba.android.dingtalkui.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The design library's loading spinner: an indeterminate progress circle. */
public class DtLoadingView extends ProgressBar {
    public DtLoadingView(Context context) {
        super(context);
    }

    public DtLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

/** A button that shows it is busy: while loading it takes no taps and its label ends in an ellipsis. */
public class DtProgressButton extends DtButton {
    private CharSequence idleText;
    private boolean loading;

    public DtProgressButton(Context context) {
        super(context);
    }

    public DtProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoading() {
        if (loading) {
            return;
        }
        loading = true;
        idleText = getText();
        setClickable(false);
        setText(idleText + "\u2026");
    }

    public void stopLoading() {
        if (!loading) {
            return;
        }
        loading = false;
        setClickable(true);
        setText(idleText);
    }
}

package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.view.View;
import android.widget.ToggleButton;

public class DDPopupWindowTips extends android.widget.PopupWindow {
    public DDPopupWindowTips(android.content.Context context) {
        super(context);
    }

    public DDPopupWindowTips(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public DDPopupWindowTips(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public Object closeListener;
    public static Object hintDirection;

    public void show(ToggleButton toggleButton, int value, int value2) {
    }

    public void showAtAnchor(View view, int value, int value2) {
    }

    /** Shows the tip below the anchor, moved by x and y; an anchor not in a window shows nothing. */
    public void show(View anchor, int x, int y) {
        if (anchor != null && anchor.getWindowToken() != null) {
            showAsDropDown(anchor, x, y);
        }
    }

    public void setMaxWidth(int value) {
    }

    public interface OnTipsClickListener {

        void onTipsClick();
    }

    public interface OnTipsCloseListener {

        void onClose();

        void onTipsClose();
    }

    public enum hintDirection {
        Down,
        Up
    }
}

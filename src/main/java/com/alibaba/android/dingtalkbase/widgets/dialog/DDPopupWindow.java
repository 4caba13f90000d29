/*
 * Defines a PopupWindow subclass whose constructors each pass their arguments unchanged to the
 * matching PopupWindow constructor, adding no state or behaviour of its own.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

public class DDPopupWindow extends android.widget.PopupWindow {
    public DDPopupWindow() {
        super();
    }

    public DDPopupWindow(android.content.Context context) {
        super(context);
    }

    public DDPopupWindow(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public DDPopupWindow(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DDPopupWindow(android.view.View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}

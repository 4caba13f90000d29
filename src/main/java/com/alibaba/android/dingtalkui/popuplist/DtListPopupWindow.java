/*
 * A bare ListPopupWindow subclass: each constructor forwards its arguments to the matching
 * ListPopupWindow constructor, with nothing added or overridden.
 */
package com.alibaba.android.dingtalkui.popuplist;

public class DtListPopupWindow extends android.widget.ListPopupWindow {
    public DtListPopupWindow(android.content.Context context) {
        super(context);
    }

    public DtListPopupWindow(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public DtListPopupWindow(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

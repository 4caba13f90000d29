package com.alibaba.android.dingtalkui.popuplist;

public class DtDropMenuItemView extends android.widget.LinearLayout {
    public DtDropMenuItemView(android.content.Context context) {
        super(context);
    }

    public DtDropMenuItemView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public DtDropMenuItemView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIcon(int value) {
    }

    public void setIconFont(String key) {
    }

    public void setRedCount(int value) {
    }

    public void setText(String key) {
    }
}

package com.alibaba.android.dingtalkbase.uidic.cells;

public class C1T1TextCell extends Cell {
    private String title;
    private String content;
    public C1T1TextCell(android.content.Context context) {
        super(context);
    }

    public C1T1TextCell(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public C1T1TextCell(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String key) {
        this.content = key;
    }

    public void setEndIcon(int value, Object object, Object object2) {
    }

    public void setRightIcon(int value, Object object, Object object2) {
    }

    public void setTitle(String key) {
        this.title = key;
    }
}

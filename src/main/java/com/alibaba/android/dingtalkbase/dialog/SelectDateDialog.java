package com.alibaba.android.dingtalkbase.dialog;

public class SelectDateDialog extends android.app.Dialog {
    public SelectDateDialog(android.content.Context context) {
        super(context);
    }
    public boolean clearable;
    public Object dateSelectListener;
    public Object listener;
    public boolean showClearButton;
    public Object timeSelectable;

    public void setSelectedTime(long id) {
    }

    public interface OnDateSelectListener {
    }

    public enum INTERVAL {
        INTERVAL_FIVE,
        INTERVAL_ONE
    }
}

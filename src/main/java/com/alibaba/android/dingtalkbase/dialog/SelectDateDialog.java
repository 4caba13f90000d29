package com.alibaba.android.dingtalkbase.dialog;

import android.app.Activity;

public class SelectDateDialog extends android.app.Dialog {
    public SelectDateDialog(android.content.Context context) {
        super(context);
    }
    private INTERVAL interval;
    public boolean clearable;
    public Object dateSelectListener;
    public Object listener;
    public boolean showClearButton;
    public Object timeSelectable;

    public void setSelectedTime(long id) {
    }

    public interface OnDateSelectListener {

        void onClearTime();

        void onDateSelectCanceled();

        void onDateSelected(long time);
    }

    public enum INTERVAL {
        INTERVAL_FIVE,
        INTERVAL_ONE
    }

    public SelectDateDialog(Activity activity, INTERVAL interval) {
        super(activity);
        this.interval = interval;
    }
}

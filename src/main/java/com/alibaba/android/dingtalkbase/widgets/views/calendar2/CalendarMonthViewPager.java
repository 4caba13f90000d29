package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.view.View;

public class CalendarMonthViewPager {
    private int visibility;
    private boolean showMonthIndex;
    private Object onItemSelectListener;
    private Object onItemClickListener;

    public void addOnPageChangeListener(Object object) {
    }

    public View getCurrentItem() {
        return null;
    }

    public int getMeasuredHeight() {
        return 0;
    }

    public void getSelectedCalendarBean() {
    }

    public int getTop() {
        return 0;
    }

    public boolean getVisibility() {
        return false;
    }

    public void layout(int value, int value2, int value3, int value4) {
    }

    public void setOnItemClickListener(Object object) {
        this.onItemClickListener = object;
    }

    public void setOnItemSelectListener(Object object) {
        this.onItemSelectListener = object;
    }

    public void setShowMonthIndex(boolean flag) {
        this.showMonthIndex = flag;
    }

    public void setVisibility(int value) {
        this.visibility = value;
    }

    public View findViewWithTag(View view) {
        return null;
    }
}

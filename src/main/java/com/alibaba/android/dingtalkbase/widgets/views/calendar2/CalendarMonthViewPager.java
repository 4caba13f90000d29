package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.view.View;

public class CalendarMonthViewPager {

    public void addOnPageChangeListener(Object object) {
    }

    public View getCurrentItem() {
        return null;
    }

    public Object getMeasuredHeight() {
        return null;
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
    }

    public void setOnItemSelectListener(Object object) {
    }

    public void setShowMonthIndex(boolean flag) {
    }

    public void setVisibility(int value) {
    }
}

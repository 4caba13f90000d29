package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.view.View;

public class CalendarMonthView extends android.view.View {
    public CalendarMonthView(android.content.Context context) {
        super(context);
    }

    public CalendarMonthView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarMonthView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public Object calendarBeans;

    public View getChildAt(int value) {
        return null;
    }

    public void setMonthIndexAlpha(float floatValue) {
    }

    public interface OnItemClickListener {

        void onItemClick(View view, Object calendarBean);
    }

    public interface OnItemSelectListener {

        void onItemSelect(Object calendarBean);
    }
}

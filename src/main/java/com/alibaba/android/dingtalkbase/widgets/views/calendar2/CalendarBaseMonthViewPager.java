package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import unnamed.CalendarBean;


public class CalendarBaseMonthViewPager extends android.support.v4.view.ViewPager {
    public CalendarBaseMonthViewPager(android.content.Context context) {
        super(context);
    }

    public CalendarBaseMonthViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public Object monthViews;
    public CalendarBean selectedBean;
}

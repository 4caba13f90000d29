package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

import unnamed.CalendarBean;

/** The month pages of a calendar: the month view of each page and the selected day. */
public class CalendarBaseMonthViewPager extends ViewPager {
    /** Which pages a refresh redraws. */
    public enum REFRESH_MODE {
        CURRENT_PAGE,
        OTHER_PAGES,
        ALL_PAGES
    }

    /** The month view shown on each page, by page position. */
    public Map<Integer, CalendarMonthView> monthViews = new HashMap<>();
    public CalendarBean selectedBean;

    public CalendarBaseMonthViewPager(Context context) {
        super(context);
    }

    public CalendarBaseMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the month views of the given pages. */
    public void refresh(REFRESH_MODE mode) {
        int current = getCurrentItem();
        for (Map.Entry<Integer, CalendarMonthView> entry : monthViews.entrySet()) {
            boolean isCurrent = entry.getKey() == current;
            if (mode == REFRESH_MODE.ALL_PAGES || (mode == REFRESH_MODE.CURRENT_PAGE) == isCurrent) {
                entry.getValue().requestLayout();
                entry.getValue().invalidate();
            }
        }
    }

    /** Called when the shown month changes, with the day now selected. */
    protected void onPageChanged(CalendarBean calendarBean) {
        selectedBean = calendarBean;
    }
}

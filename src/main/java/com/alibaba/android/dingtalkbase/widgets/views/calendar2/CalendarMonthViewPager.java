/*
 * Keeps the selected day in the base class's shared selectedBean and adds a flag for showing the
 * month index. The two listener setters here replace the base class's setters and store the
 * listeners in this class's own fields. As a result, the listeners set through this class are told
 * only by selectCalendar.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CalendarBean;

/** The month pages of the calendar: keeps the selected day and the listeners the month views tell. */
public class CalendarMonthViewPager extends CalendarBaseMonthViewPager {
    private boolean showMonthIndex;
    private CalendarMonthView.OnItemSelectListener onItemSelectListener;
    private CalendarMonthView.OnItemClickListener onItemClickListener;

    public CalendarMonthViewPager(Context context) {
        super(context);
    }

    public CalendarMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMonthIndex(boolean showMonthIndex) {
        this.showMonthIndex = showMonthIndex;
    }

    public boolean isShowMonthIndex() {
        return showMonthIndex;
    }

    public void setOnItemSelectListener(CalendarMonthView.OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setOnItemClickListener(CalendarMonthView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public CalendarBean getSelectedCalendarBean() {
        return selectedBean;
    }

    /** Selects the day; the select listener hears of it when notify is set. */
    public void selectCalendar(CalendarBean calendarBean, boolean refresh, boolean notify) {
        // A null day is stored as given, and nothing here checks it.
        selectedBean = calendarBean;
        // invalidate only redraws the pager itself; the day views are rebound only through the
        // base class's refresh(REFRESH_MODE).
        if (refresh) {
            invalidate();
        }
        if (notify && onItemSelectListener != null) {
            // Unless the listener overrides onItemSelected, the interface's default forwards this
            // call to onItemSelect.
            onItemSelectListener.onItemSelected(calendarBean);
        }
    }
}

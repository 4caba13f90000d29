package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CalendarBean;
import unnamed.CalendarDayViewAdapter;

/**
 * The month pages of a calendar: the month view of each page and the selected day. Once a day view
 * adapter is set, each page is a month grid of six weeks (Sunday first) whose day views the adapter
 * makes; a tap selects the day and tells the select and click listeners.
 */
public class CalendarBaseMonthViewPager extends ViewPager {
    /** Which pages a refresh redraws. */
    public enum REFRESH_MODE {
        CURRENT_PAGE,
        OTHER_PAGES,
        ALL_PAGES
    }

    /** Months before and after the first month shown that the pages reach. */
    private static final int MONTH_RANGE = 1200;
    private static final int DAYS_SHOWN = 42;

    /** The month view shown on each page, by page position. */
    public Map<Integer, CalendarMonthView> monthViews = new HashMap<>();
    public CalendarBean selectedBean;

    private CalendarDayViewAdapter dayViewAdapter;
    private CalendarMonthView.OnItemSelectListener itemSelectListener;
    private CalendarMonthView.OnItemClickListener itemClickListener;
    /** Year * 12 + month of page MONTH_RANGE. */
    private int baseMonth = -1;

    public CalendarBaseMonthViewPager(Context context) {
        super(context);
    }

    public CalendarBaseMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectListener(CalendarMonthView.OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void setOnItemClickListener(CalendarMonthView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setICalendarDayViewAdapter(CalendarDayViewAdapter adapter) {
        this.dayViewAdapter = adapter;
        refresh(REFRESH_MODE.ALL_PAGES);
    }

    /** Selects the day and shows its month. */
    public void showMonth(CalendarBean bean) {
        if (bean == null) {
            return;
        }
        selectedBean = bean;
        if (baseMonth < 0) {
            baseMonth = bean.year * 12 + bean.month;
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    int month = monthOfPage(position);
                    CalendarBean shown = selectedBean;
                    if (shown == null || shown.year * 12 + shown.month != month) {
                        shown = new CalendarBean(month / 12, month % 12, 1);
                    }
                    onPageChanged(shown);
                }
            });
            setAdapter(new MonthPagerAdapter());
        }
        setCurrentItem(MONTH_RANGE + bean.year * 12 + bean.month - baseMonth, false);
        refresh(REFRESH_MODE.ALL_PAGES);
    }

    /** Redraws the month views of the given pages. */
    public void refresh(REFRESH_MODE mode) {
        int current = getCurrentItem();
        for (Map.Entry<Integer, CalendarMonthView> entry : monthViews.entrySet()) {
            boolean isCurrent = entry.getKey() == current;
            if (mode == REFRESH_MODE.ALL_PAGES || (mode == REFRESH_MODE.CURRENT_PAGE) == isCurrent) {
                bindDays(entry.getValue(), monthOfPage(entry.getKey()));
                entry.getValue().requestLayout();
                entry.getValue().invalidate();
            }
        }
    }

    /** Called when the shown month changes, with the day now selected. */
    protected void onPageChanged(CalendarBean calendarBean) {
        selectedBean = calendarBean;
    }

    int monthOfPage(int position) {
        return baseMonth + position - MONTH_RANGE;
    }

    /** The 42 days of the grid of a month (year * 12 + month): from the Sunday on or before its first day. */
    static List<CalendarBean> daysOfMonth(int month) {
        CalendarBean first = new CalendarBean(month / 12, month % 12, 1);
        Calendar calendar = first.toCalendar();
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        List<CalendarBean> days = new ArrayList<>(DAYS_SHOWN);
        for (int i = 0; i < DAYS_SHOWN; i++) {
            days.add(new CalendarBean(first.year, first.month, 1 - offset + i));
        }
        return days;
    }

    void bindDays(CalendarMonthView monthView, int month) {
        if (dayViewAdapter == null || baseMonth < 0) {
            return;
        }
        if (monthView.calendarBeans == null) {
            monthView.calendarBeans = daysOfMonth(month);
        }
        for (int i = 0; i < monthView.calendarBeans.size(); i++) {
            final CalendarBean day = monthView.calendarBeans.get(i);
            View old = i < monthView.getChildCount() ? monthView.getChildAt(i) : null;
            View dayView = dayViewAdapter.getDayView(old, monthView, month % 12, i, day, selectedBean, true);
            if (dayView != old) {
                if (old != null) {
                    monthView.removeViewAt(i);
                }
                monthView.addView(dayView, i);
            }
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedBean = day;
                    refresh(REFRESH_MODE.ALL_PAGES);
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(day);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, day);
                    }
                }
            });
        }
    }

    final class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return MONTH_RANGE * 2 + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CalendarMonthView monthView = new CalendarMonthView(getContext());
            monthViews.put(position, monthView);
            bindDays(monthView, monthOfPage(position));
            container.addView(monthView);
            return monthView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            monthViews.remove(position);
            container.removeView((View) object);
        }
    }
}

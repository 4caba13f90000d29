/*
 * Checks two calendar picker fragments by adding each to a bare activity, idling the main looper
 * and reading back the views and the fragment's calendar. The half-day fragment gets a 13:00 time
 * and is expected to pick the afternoon slot. The month fragment is bound to a presenter stub with
 * an empty cache and a no-op load, and a tap on 20 March 2026 must become the selected date.
 */
package com.alibaba.lightapp.runtime.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.widgets.views.calendar2.CalendarMonthView;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelView;
import com.alibaba.android.rimet.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CalendarBean;
import unnamed.CalendarBeanMap;
import unnamed.CalendarWidgetContract;

@RunWith(RobolectricTestRunner.class)
public class CalendarWidgetFragmentTest {

    @Test
    public void halfDayWheelSelectsTheAfternoonOfAnAfternoonTime() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarWidgetHalfDayFragment fragment = new CalendarWidgetHalfDayFragment();
        Calendar time = Calendar.getInstance();
        // Only the hour is set; the date and minutes stay at the current time, which the checks
        // below don't read.
        time.set(Calendar.HOUR_OF_DAY, 13);
        fragment.timeStamp = time.getTimeInMillis();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs work posted to the main looper during creation before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        WheelView wheel = (WheelView) fragment.getView().findViewById(R.id.sw_wheel_view_half_day);
        assertEquals(1, wheel.getSelectedIndex());
        // Index 1 is the afternoon entry, and 13:00 is expected to come back as hour 12, the start
        // of that half day.
        assertEquals(12, fragment.getCalendar().get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void tappingADayOfTheMonthSelectsIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CalendarBeanMap cache = new CalendarBeanMap();
        CalendarWidgetMonthFragment fragment = new CalendarWidgetMonthFragment();
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.MARCH, 10);
        fragment.bindPresenter(new CalendarWidgetContract.CalendarPresenter() {
            @Override
            public void loadCalendar(CalendarBean calendarBean, CalendarWidgetContract.CalendarFragmentView fragmentView) {
            }

            @Override
            public CalendarBeanMap getCalendarCache() {
                return cache;
            }
        }, 0, start.getTimeInMillis());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup pager = (ViewGroup) fragment.getView().findViewById(R.id.calendar_widget_month_pager);
        CalendarMonthView month = null;
        // The pager can hold several month pages, and the loop keeps the last one whose beans
        // contain 20 March. A freshly built CalendarBean is matched through equals.
        for (int i = 0; i < pager.getChildCount(); i++) {
            CalendarMonthView page = (CalendarMonthView) pager.getChildAt(i);
            if (page.calendarBeans.contains(new CalendarBean(2026, Calendar.MARCH, 20))) {
                month = page;
            }
        }
        // The day's position in the month's bean list is used as its child index in the month
        // view.
        int index = month.calendarBeans.indexOf(new CalendarBean(2026, Calendar.MARCH, 20));
        View day = month.getChildAt(index);
        day.performClick();

        Calendar selected = fragment.getCalendar();
        assertEquals(2026, selected.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, selected.get(Calendar.MONTH));
        assertEquals(20, selected.get(Calendar.DAY_OF_MONTH));
    }
}

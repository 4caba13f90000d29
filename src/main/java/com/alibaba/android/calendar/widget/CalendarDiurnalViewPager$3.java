/*
 * Page-change listener for CalendarDiurnalViewPager. On each selection it stores the position in
 * the pager and tells that page's diurnal view it was selected. 300 ms later it reports that day's
 * start millis to the day listener, but only if the activity is still valid and the pager has not
 * moved on. It also tracks a swipe while the pager reports touch movement.
 */
package com.alibaba.android.calendar.widget;

import android.support.v4.view.ViewPager;

import unnamed.CalendarTracker;
import unnamed.ContextUtils;
import unnamed.UiUtils;
import unnamed.MainHandler;

public final class CalendarDiurnalViewPager$3 extends ViewPager.SimpleOnPageChangeListener {
    final     CalendarDiurnalViewPager viewPager;

    public CalendarDiurnalViewPager$3(CalendarDiurnalViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void onPageSelected(final int position) {
        super.onPageSelected(position);
        viewPager.currentPosition = position;
        // The page may not be instantiated yet, so the map lookup can return null and the notice
        // is then skipped.
        if (viewPager.diurnalViews.get(viewPager.currentPosition) != null) {
            viewPager.diurnalViews.get(viewPager.currentPosition).onPageSelected();
        }
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (UiUtils.isActivityValid(ContextUtils.getActivity(CalendarDiurnalViewPager$3.this.viewPager.context)) &&
                        CalendarDiurnalViewPager$3.this.viewPager.currentPosition == position &&
                        CalendarDiurnalViewPager$3.this.viewPager.dayEventsListener != null) {
                    CalendarDiurnalViewPager$3.this.viewPager.dayEventsListener.onDayChanged(CalendarDiurnalViewPager$3.this.viewPager.getDayStartMillis(CalendarDiurnalViewPager$3.this.viewPager.currentPosition));
                }
            }
        }, 300L);
        if (viewPager.touchMoving) {
            CalendarTracker.trackPageSwiped();
        }
    }
}

/*
 * Horizontal pager of day pages, each with an all-day strip and a scrolling diurnal timeline for
 * one day. A position maps to a day by its offset from basePosition, anchored at baseCalendar. The
 * adapter fills five per-position maps as pages are built and clears them when pages are
 * destroyed, pushing containers and diurnal views onto recycle lists for reuse. refreshCurrentDay
 * pulls events from the DayEventsDelegate for currentPosition, pushes them into that page's views
 * and reports the results through the listeners. setInitialPosition installs the adapter, so it
 * must run before any page exists.
 */
package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.CalendarDateUtil;
import unnamed.CalendarDayUtil;
import unnamed.CalendarEvent;
import unnamed.CalendarEventSorter;
import unnamed.ColorHelper;
import unnamed.MainHandler;
import android.support.v4.view.PagerAdapter;
import com.alibaba.android.rimet.R;
import unnamed.ViewAnimUtils;

public class CalendarDiurnalViewPager extends ScrollControlViewPager {
    Context                        context;
    /**
     * Key of the selected page. refreshCurrentDay and notifyShowViewChange read all their views
     * under this key, and a missing entry skips that part of the work.
     */
    public int                     currentPosition;
    /**
     * These maps are keyed by the Integer that instantiateItem returns, and an entry exists only
     * while its page is instantiated.
     */
    private Map<Integer, RelativeLayout> dayContainers        = new HashMap<>();
    private Map<Integer, LinearLayout> allDayLayouts    = new HashMap<>();
    public Map<Integer, ScrollControlScrollView> scrollViews         = new HashMap<>();
    public Map<Integer, CalendarDiurnalView> diurnalViews        = new HashMap<>();
    private Map<Integer, CalendarAllDayView> allDayViews         = new HashMap<>();
    /**
     * Views that destroyItem detached; instantiateItem takes them back before it inflates or
     * constructs anything.
     */
    private LinkedList<RelativeLayout> recycledContainers = new LinkedList<>();
    private LinkedList<CalendarDiurnalView> recycledViews      = new LinkedList<>();
    /**
     * Position whose day is baseCalendar. The adapter's count of 4032 is twice this default, so
     * the default leaves as many pages before it as after.
     */
    public                         int     basePosition = 2016;
    public                         Calendar  baseCalendar = Calendar.getInstance();
    private DayEventsDelegate        dayEventsDelegate;
    DayEventsListener         dayEventsListener;
    /**
     * Receives only the all-day strip height that refreshCurrentDay computes.
     */
    private AllDayEventsListener dayEventsListener2;

    private CalendarDiurnalView.OnRequestCreateListener      requestCreateListener;
    private ShowViewChangeListener    showViewChangeListener;
    private CalendarDiurnalViewPager.Hour12Or24ChangeListener hour12Or24ChangeListener;
    public CalendarDiurnalViewPager(Context context) {
        this(context, null);
    }

    public CalendarDiurnalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ViewAnimUtils.setScrollDuration(this, 150);
    }

    public void setViewPagerOnShowViewChangeListener(ShowViewChangeListener viewPagerOnShowViewChangeListener) {
        this.showViewChangeListener = viewPagerOnShowViewChangeListener;
    }

    public void setDayEventsDelegate(DayEventsDelegate dayEventsDelegate) {
        this.dayEventsDelegate = dayEventsDelegate;
    }

    public void setCalendarDayEventsListener(DayEventsListener calendarDayEventsListener) {
        this.dayEventsListener = calendarDayEventsListener;
    }

    public void setOnAllDayEventsListener(AllDayEventsListener onAllDayEventsListener) {
        this.dayEventsListener2 = onAllDayEventsListener;
    }

    public void setRequestCreateListener(CalendarDiurnalView.OnRequestCreateListener requestCreateListener) {
        this.requestCreateListener = requestCreateListener;
    }

    public void setViewPagerOnHour12Or24ChangeListener(CalendarDiurnalViewPager.Hour12Or24ChangeListener viewPagerOnHour12Or24ChangeListener) {
        this.hour12Or24ChangeListener = viewPagerOnHour12Or24ChangeListener;
    }

    /**
     * Reloads the selected day from the delegate. With no all-day events the strip is hidden.
     * Otherwise the events are sorted and copied into the strip, its left margin follows the 12-
     * or 24-hour setting, and its height is the item height times the event count, capped at the
     * view's maximum: 3 items of 40 px under a 100 px cap give 100. That height, or 0, goes to the
     * all-day listener whenever one is set. Timed events then replace the diurnal view's list, and
     * the show-view listener hears the new range.
     */
    public final void refreshCurrentDay() {
        long currDayStartMillis = getDayStartMillis(currentPosition);
        int allDayEventsViewHeight = 0;
        LinearLayout allDayLayout = allDayLayouts.get(currentPosition);
        if (allDayLayout != null) {
            Collection<CalendarEvent> allDayEvents = dayEventsDelegate == null ? null : dayEventsDelegate.getAllDayEvents(currDayStartMillis);
            if (allDayEvents == null || allDayEvents.isEmpty()) {
                // 8 is View.GONE, and 0 below is View.VISIBLE.
                allDayLayout.setVisibility(8);
            } else {
                allDayLayout.setVisibility(0);
                CalendarAllDayView currAllDayEventsView = getAllDayEventsView(currentPosition);
                if (currAllDayEventsView != null) {
                    currAllDayEventsView.newEvents.clear();
                    if (allDayEvents != null) {
                        currAllDayEventsView.newEvents.addAll(allDayEvents);
                    }
                    CalendarEventSorter.sort(currAllDayEventsView.newEvents);
                    // only redraw when the sorted events differ from the shown ones
                    if (!currAllDayEventsView.newEvents.equals(currAllDayEventsView.shownEvents)) {
                        currAllDayEventsView.shownEvents.clear();
                        if (currAllDayEventsView.newEvents != null) {
                            currAllDayEventsView.shownEvents.addAll(currAllDayEventsView.newEvents);
                        }
                        // The runnable is posted to the view, so it runs later on the UI thread
                        // and not inside this call.
                        currAllDayEventsView.post(new CalendarAllDayView$1(currAllDayEventsView));
                    }
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)currAllDayEventsView.getLayoutParams();
                    lp.setMargins(ColorHelper.getDimensionPixelSize(CalendarDateUtil.is24HourFormat() ?
                            R.dimen.calendar_day_events_view_divider_margin_left_hour_24 :
                            R.dimen.calendar_day_events_view_divider_margin_left_hour_12), 0, 0, 0);
                    currAllDayEventsView.setLayoutParams(lp);
                    List<CalendarEvent> shownEvents = currAllDayEventsView.getEvents();
                    if (shownEvents != null && !shownEvents.isEmpty()) {
                        allDayEventsViewHeight = Math.min(currAllDayEventsView.getAllDayItemHeight() * shownEvents.size(),
                                currAllDayEventsView.getAllDayMaxHeight());
                    }
                }
            }
        }
        if(dayEventsListener2 != null){
            dayEventsListener2.onAllDayHeightChanged(allDayEventsViewHeight);
        }
        CalendarDiurnalView currentView = diurnalViews.get(currentPosition);
        if (currentView != null && dayEventsDelegate != null) {
            List<CalendarEvent> events = dayEventsDelegate.getDiurnalEvents(currDayStartMillis);
            // The auto-scroll runs only when the page had no events and now has some. A refresh of
            // a page already showing events keeps the user's scroll position.
            if (currentView.events.isEmpty() && events != null && !events.isEmpty()) {
                ScrollControlScrollView scrollView = currentView.scrollView;
                int scrollY;
                // scroll to the current time on today, otherwise to the earliest event
                if (events != null && !events.isEmpty()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Today is the half-open range from dayStartMillis up to dayStartMillis plus
                    // 86400000, the milliseconds in 24 hours.
                    if (currentTimeMillis >= currentView.dayStartMillis
                            && currentTimeMillis < currentView.dayStartMillis + 86400000L) {
                        // This places the current time topOffset pixels below the top. A negative
                        // result, as just after midnight, clamps to 0.
                        scrollY = currentView.millisToY(currentTimeMillis - currentView.dayStartMillis) - currentView.topOffset;
                        if (scrollY <= 0) {
                            scrollY = 0;
                        }
                    } else {
                        CalendarEvent firstEvent = events.get(0);
                        if (firstEvent != null) {
                            long showStartTimeMillis = firstEvent.getShowStartTimeMillis();
                            // The list is not assumed sorted, so a linear scan finds the earliest
                            // show start time and skips null entries.
                            for (int index = 1; index < events.size(); index++) {
                                CalendarEvent event = events.get(index);
                                if (event != null && event.getShowStartTimeMillis() < showStartTimeMillis) {
                                    showStartTimeMillis = event.getShowStartTimeMillis();
                                }
                            }
                            scrollY = currentView.millisToY(showStartTimeMillis - currentView.dayStartMillis)
                                    - currentView.topOffset;
                            if (scrollY <= 0) {
                                scrollY = 0;
                            }
                        } else {
                            scrollY = 0;
                        }
                    }
                } else {
                    scrollY = 0;
                }
                scrollView.smoothScrollTo(0, scrollY);
            }
            // The view's list is emptied and refilled in place, so a null from the delegate leaves
            // it empty.
            currentView.events.clear();
            if (events != null) {
                currentView.events.addAll(events);
            }
            // A redraw is posted only in NORMAL mode; in other modes the list is updated without
            // that post.
            if (currentView.mode == CalendarDiurnalView.MODE.NORMAL) {
                currentView.post(new CalendarDiurnalView$7(currentView));
            }
        }
        notifyShowViewChange();
    }

    /**
     * Returns null when no all-day views are stored or none is stored for index.
     */
    private CalendarAllDayView getAllDayEventsView(int index) {
        if (this.allDayViews != null && !this.allDayViews.isEmpty()) {
            return this.allDayViews.get(index);
        }
        return null;
    }

    /**
     * Sends the selected page's scroll view height, scroll offset, first event bottom and last
     * event top. Nothing is sent if that page is not instantiated or no listener is set.
     */
    public final void notifyShowViewChange() {
        CalendarDiurnalView currentView = diurnalViews.get(currentPosition);
        ScrollControlScrollView scrollView = scrollViews.get(currentPosition);
        if (currentView != null && scrollView != null && showViewChangeListener != null) {
            showViewChangeListener.onShowViewChanged(scrollView.getHeight(), scrollView.getScrollY(), currentView.getFirstEventBottom(), currentView.getLastEventTop());
        }
    }

    /**
     * Re-anchors the mapping on index. The day is computed with the old anchor before basePosition
     * changes, so index keeps its date: with base 2016 on today, index 2020 makes baseCalendar
     * midnight four days ahead. Each call installs a new adapter and jumps without animation.
     */
    public void setInitialPosition(int index) {
        long n = getDayStartMillis(index);
        baseCalendar.setTimeInMillis(n);
        basePosition = index;
        currentPosition = index;
        setAdapter(new DayEventsPagerAdapter());
        setCurrentItem(index, false);
    }

    /**
     * Copies baseCalendar, adds position minus basePosition days, then clears the time fields to
     * get local midnight. For example, base 2016 and position 2015 give the previous day's
     * midnight. Calendar's day arithmetic rolls over month and year boundaries.
     */
    final long getDayStartMillis(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseCalendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_YEAR, position - basePosition);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Installed on every diurnal view in instantiateItem, this passes each page's own range
     * reports on to the pager's listener.
     */
    private CalendarDiurnalView.OnShowViewChangeListener showViewChangeCallback = new CalendarDiurnalView.OnShowViewChangeListener() {
        @Override
        public final void onShowViewChanged(int diurnalViewHeight, int scrollViewScrollY, float firstEventBottom, float lastEventTop) {
            if (CalendarDiurnalViewPager.this.showViewChangeListener != null) {
                CalendarDiurnalViewPager.this.showViewChangeListener.onShowViewChanged(diurnalViewHeight, scrollViewScrollY, firstEventBottom, lastEventTop);
            }
        }
    };

    /**
     * Passes a page's 12/24-hour translation to the outer listener's onTranslationChanged.
     */
    private CalendarDiurnalView.OnHour12Or24ChangeListener hour12Or24Callback = new CalendarDiurnalView.OnHour12Or24ChangeListener() {
        @Override
        public final void onHour12Or24Changed(int translationX) {
            if (CalendarDiurnalViewPager.this.hour12Or24ChangeListener != null) {
                CalendarDiurnalViewPager.this.hour12Or24ChangeListener.onTranslationChanged(translationX);
            }
        }
    };

    /**
     * The page key is the position itself, boxed as an Integer, and every map lookup here uses
     * that key.
     */
    final class DayEventsPagerAdapter extends PagerAdapter {
        @Override
        public final int getCount() {
            return 4032;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == CalendarDiurnalViewPager.this.dayContainers.get(object);
        }

        @Override
        public final int getItemPosition(Object object) {
            // This is POSITION_NONE, so on notifyDataSetChanged the pager treats every page as
            // gone and rebuilds it.
            return -2;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // A recycled container keeps its tagged children. Its all-day strip is hidden and
            // emptied and its scroll view cleared, so no views from the earlier day remain.
            RelativeLayout rlDayContainer = recycledContainers.poll();
            if (rlDayContainer != null) {
                LinearLayout allDayLayout = (LinearLayout)rlDayContainer.getTag(R.id.ll_all_day);
                CalendarAllDayView allDayEventsView = (CalendarAllDayView)rlDayContainer.getTag(R.id.v_all_day_events);
                ScrollControlScrollView scrollView = (ScrollControlScrollView)rlDayContainer.getTag(R.id.scroll_view);
                allDayLayout.setVisibility(8);
                allDayEventsView.newEvents.clear();
                allDayEventsView.shownEvents.clear();
                if (allDayEventsView.eventsContainer.getChildCount() > 0) {
                    allDayEventsView.eventsContainer.removeAllViews();
                }
                if (scrollView.getChildCount() > 0) {
                    scrollView.removeAllViews();
                }
            } else {
                rlDayContainer = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.calendar_item_day_events, container, false);
                LinearLayout allDayLayout = (LinearLayout)rlDayContainer.findViewById(R.id.ll_all_day);
                CalendarAllDayView allDayEventsView = (CalendarAllDayView)rlDayContainer.findViewById(R.id.v_all_day_events);
                ScrollControlScrollView scrollView = (ScrollControlScrollView)rlDayContainer.findViewById(R.id.scroll_view);
                // The child views are cached as tags so recycled containers skip findViewById.
                rlDayContainer.setTag(R.id.ll_all_day, allDayLayout);
                rlDayContainer.setTag(R.id.v_all_day_events, allDayEventsView);
                rlDayContainer.setTag(R.id.scroll_view, scrollView);
            }
            LinearLayout allDayLayout = (LinearLayout)rlDayContainer.getTag(R.id.ll_all_day);
            CalendarAllDayView currDayAllDayEventsView = (CalendarAllDayView)rlDayContainer.getTag(R.id.v_all_day_events);
            ScrollControlScrollView scrollView = (ScrollControlScrollView)rlDayContainer.getTag(R.id.scroll_view);
            // Diurnal views are pooled separately from containers, so any pooled view can go into
            // any container's scroll view.
            CalendarDiurnalView dayEventsView = (CalendarDiurnalView)recycledViews.poll();
            if (dayEventsView != null) {
                dayEventsView.setDayStartMillis(getDayStartMillis(position));
                dayEventsView.init(false);
            } else {
                dayEventsView = new CalendarDiurnalView(context, getDayStartMillis(position));
                dayEventsView.init(true);
            }
            dayEventsView.setScrollControlViewPager(CalendarDiurnalViewPager.this);
            dayEventsView.setOnShowViewChangeListener(showViewChangeCallback);
            dayEventsView.setOnHour12Or24ChangeListener(hour12Or24Callback);
            dayEventsView.setOnRequestCreateListener(requestCreateListener);
            dayEventsView.setScrollControlScrollView(scrollView);
            scrollView.addView(dayEventsView);
            // -1 for both sizes is MATCH_PARENT.
            container.addView(rlDayContainer, new ViewGroup.LayoutParams(-1, -1));
            dayContainers.put(position, rlDayContainer);
            allDayLayouts.put(position, allDayLayout);
            scrollViews.put(position, scrollView);
            diurnalViews.put(position, dayEventsView);
            allDayViews.put(position, currDayAllDayEventsView);
            // The boxed position is the key that isViewFromObject and destroyItem receive back.
            return position;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            if (dayContainers.get(object) != null) {
                container.removeView(dayContainers.get(object));
                // push adds at the front and instantiateItem polls from the front, so the most
                // recently destroyed view is reused first.
                recycledContainers.push(dayContainers.get(object));
            }
            dayContainers.remove(object);
            allDayLayouts.remove(object);
            scrollViews.remove(object);
            // Pending refresh-time callbacks for the departing view are removed from the main
            // handler before it is pooled.
            MainHandler.getInstance().removeCallbacks(diurnalViews.get(object).getRefreshTimeRunnable());
            if (diurnalViews.get(object) != null) {
                recycledViews.push(diurnalViews.get(object));
            }
            diurnalViews.remove(object);
            allDayViews.remove(position);
        }
    }

    public interface AllDayEventsListener {
        void onAllDayHeightChanged(int height);
    }

    /**
     * Given a day's local-midnight millis, returns that day's events. For all-day events a null or
     * empty result hides the strip, and for timed events null empties the view's list.
     */
    public interface DayEventsDelegate {
        List<CalendarEvent> getAllDayEvents(long dayStartMillis);

        List<CalendarEvent> getDiurnalEvents(long dayStartMillis);
    }

    public interface DayEventsListener {
        void onDayChanged(long dayStartMillis);
    }

    public interface ShowViewChangeListener {
        void onShowViewChanged(int viewPagerHeight, int scrollViewScrollY, float firstEventBottom, float lastEventTop);
    }

    public interface Hour12Or24ChangeListener {
        void onTranslationChanged(int width);
    }
}

/*
 * Shows the month-grid page of the calendar widget in a month pager. bindPresenter must run before
 * onCreateView to supply the presenter, the page position and the starting timestamp. Without a
 * presenter the pager gets no day adapter and no data is loaded. The pager's callbacks keep
 * selectedBean in step with the picked day, ask the presenter to preload months as pages change,
 * and on page 0 switch the host's widget status. The selected day is reported to the host as short
 * date text, and getCalendar returns it, falling back to now.
 */
package com.alibaba.lightapp.runtime.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.views.calendar2.CalendarBaseMonthViewPager;
import com.alibaba.android.dingtalkbase.widgets.views.calendar2.CalendarMonthView;
import com.alibaba.doraemon.performance.CalendarProxy;
import com.alibaba.lightapp.runtime.adapter.CalendarWidgetMonthViewPager;

import java.util.Calendar;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CalendarBean;
import unnamed.CalendarWidgetContract;
import unnamed.CalendarWidgetContract.CalendarPresenter;
import unnamed.CalendarWidgetContract.CalendarWidgetView;
import unnamed.CalendarDayAdapter;
import unnamed.DepthPageTransformer;
import unnamed.MainHandler;

public class CalendarWidgetMonthFragment extends DingtalkBaseFragment implements CalendarWidgetContract.CalendarFragmentView{
    CalendarWidgetMonthViewPager monthPager;
    int position;
    CalendarPresenter presenter;
    /**
     * The selected day; onCreateView seeds it from timeStamp and each selection callback replaces
     * it.
     */
    CalendarBean selectedBean;
    private long timeStamp;

    /**
     * onCreateView reads all three values once, so a later call does not affect an already created
     * view.
     */
    public final void bindPresenter(CalendarPresenter calendarPresenter, int position, long timeStamp) {
        this.presenter = calendarPresenter;
        this.position = position;
        this.timeStamp = timeStamp;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_calendar_month;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        monthPager = (CalendarWidgetMonthViewPager) mRootView.findViewById(R.id.calendar_widget_month_pager);
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(timeStamp);
        selectedBean = CalendarBean.fromCalendar(calendar);

        monthPager.setOnItemSelectListener(new CalendarMonthView.OnItemSelectListener() {
            @Override
            public final void onItemSelect(CalendarBean calendarBean) {
                selectedBean = calendarBean;
                notifyPresenter();
            }
        });
        // Passes this fragment to the presenter as the view the loaded month belongs to.
        monthPager.setPageChangePreLoader(new CalendarWidgetMonthViewPager.PageChangePreLoader() {
            @Override
            public final void preLoad(CalendarBean calendarBean) {
                if (presenter != null) {
                    presenter.loadCalendar(calendarBean, CalendarWidgetMonthFragment.this);
                }
            }
        });
        monthPager.setOnItemClickListener(new CalendarMonthView.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, CalendarBean calendarBean) {
                // Only the page at position 0 reacts to taps, setting the host's widget status to
                // 1.
                if (position == 0) {
                    FragmentActivity activity = getActivity();
                    if (activity != null && (activity instanceof CalendarWidgetView)) {
                        ((CalendarWidgetView) activity).setWidgetStatus(1);
                    }
                }
            }
        });
        if (presenter != null) {
            // The day adapter is built over the presenter's calendar cache, the same presenter
            // that loadCalendar is called on.
            CalendarDayAdapter dayAdapter = new CalendarDayAdapter(getContext(), presenter.getCalendarCache(), null);
            // pages other than the first attach their adapter after a delay
            if (position > 0) {
                // Pages after the first wait 1000 ms before attaching the adapter, showing the
                // month and setting the transformer. The liveness check skips this work if the
                // activity has finished or gone meanwhile.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        Activity activity = getActivity();
                        if (activity != null && AppUtils.isActivityAlive(activity)) {
                            monthPager.setICalendarDayViewAdapter(dayAdapter);
                            monthPager.showMonth(selectedBean);
                            monthPager.setPageTransformer(true, new DepthPageTransformer());
                        }
                    }
                }, 1000);
            } else {
                monthPager.setICalendarDayViewAdapter(dayAdapter);
                monthPager.showMonth(selectedBean);
                monthPager.setPageTransformer(true, new DepthPageTransformer());
            }
            // The current-page refresh is queued on the main handler. On later pages it runs
            // before the delayed adapter setup above.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    Activity activity = getActivity();
                    if (activity != null && AppUtils.isActivityAlive(activity)) {
                        monthPager.refresh(CalendarBaseMonthViewPager.REFRESH_MODE.CURRENT_PAGE);
                    }
                }
            });
            // Requests data for the month of the starting selection.
            presenter.loadCalendar(selectedBean, this);
        }
        notifyPresenter();
        return mRootView;
    }

    @Override
    public final void refreshView() {
        Activity activity = getActivity();
        if (activity != null && AppUtils.isActivityAlive(activity)) {
            // Unlike the refresh queued in onCreateView, this redraws every page, not just the
            // current one.
            monthPager.refresh(CalendarBaseMonthViewPager.REFRESH_MODE.ALL_PAGES);
        }
    }

    @Override
    public final Calendar getCalendar() {
        // Falls back to the current time when nothing is selected or the bean cannot produce a
        // Calendar.
        if (selectedBean != null) {
            Calendar calendar = selectedBean.toCalendar();
            if (calendar != null) {
                return calendar;
            }
        }
        Calendar calendar2 = CalendarProxy.getCalendar();
        calendar2.setTimeInMillis(System.currentTimeMillis());
        return calendar2;
    }

    final void notifyPresenter() {
        Activity activity = getActivity();
        if (activity == null || !(activity instanceof CalendarWidgetView)) {
            return;
        }
        // Nothing is reported until a day is selected; the text comes from the selected day's
        // milliseconds.
        if (selectedBean != null) {
            // 524308: abbreviated date with year
            ((CalendarWidgetView) activity).showWidgetMessage(position, DateUtils.formatDateTime(getContext(), selectedBean.toCalendar().getTimeInMillis(), 524308));
        }
    }
}

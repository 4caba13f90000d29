/*
 * Shows a non-looping two-item wheel, with labels for morning and afternoon from string resources,
 * for picking half of a day. At view creation it styles the wheel, picks the initial half from
 * timeStamp and reports that half's label to the host activity, tagged with position. Each later
 * wheel selection updates selectedHalf and reports again. getCalendar turns selectedHalf into
 * today's date at 00:00 or 12:00. The public fields position and timeStamp must be set before
 * onCreateView runs, because they are read there.
 */
package com.alibaba.lightapp.runtime.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelAdapter;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelView;
import com.alibaba.doraemon.performance.CalendarProxy;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.CalendarWidgetContract;
import unnamed.CalendarWidgetContract.CalendarWidgetView;
import unnamed.CalendarFactory;
import unnamed.DimenValues;
import unnamed.WheelItemClickListener;
import unnamed.WheelItemSelectListener;
import unnamed.WheelStyle;

public class CalendarWidgetHalfDayFragment extends DingtalkBaseFragment implements CalendarWidgetContract.CalendarFragmentView{
    /**
     * Identifies this page to the host activity in showWidgetMessage calls; it is not an index
     * into the wheel.
     */
    public int position;
    /**
     * Epoch milliseconds read once in onCreateView to choose the starting half; changing it
     * afterwards does not move the wheel.
     */
    public long timeStamp;
    WheelView halfDayWheel;
    /**
     * Index into halfDayLabels: 0 selects the first label, and getCalendar treats 1 as noon.
     */
    int selectedHalf = 0;
    /**
     * Resolved from the holder's application context when the fragment instance is constructed, so
     * that context must already be set.
     */
    final List<String> halfDayLabels = Arrays.asList(AppContextHolder.getInstance().getContext().getString(R.string.and_calendar_widget_morning),AppContextHolder.getInstance().getContext().getString(R.string.and_calendar_widget_afternoon));
    private final int visibleItemCount = 3;
    private final int textColorNormal = DimenValues.dp40;
    private final int textColorSelected = DimenValues.dp17;
    private final int textSize = DimenValues.dp17;
    private WheelAdapter<String> wheelAdapter;
    private WheelStyle wheelStyle;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_calendar_half_day;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        halfDayWheel = (WheelView) mRootView.findViewById(R.id.sw_wheel_view_half_day);
        halfDayWheel.setOnWheelItemSelectedListener(new WheelItemSelectListener() {
            @Override
            public final void onItemSelected(int position, Object data) {
                // Ignores indexes past the two labels, which keeps halfDayLabels.get in
                // notifyPresenter in range.
                if (position < halfDayLabels.size()) {
                    selectedHalf = position;
                    notifyPresenter();
                }
            }
        });

        halfDayWheel.setOnWheelItemClickListener(new WheelItemClickListener<String>() {
        });

        wheelStyle = new WheelStyle();
        wheelStyle.loopEnabled = false;
        wheelStyle.showDivider = true;
        wheelStyle.visibleItemCount = 3;
        wheelStyle.textSize = textColorNormal;
        wheelStyle.textColor = this.getContext().getResources().getColor(R.color.calendar_widget_c2);
        wheelStyle.selectedTextSize = textColorSelected;
        wheelStyle.selectedTextColor = this.getContext().getResources().getColor(R.color.calendar_widget_c1);
        wheelStyle.labelTextSize = textSize;
        wheelStyle.itemPadding = DimenValues.dp28;
        wheelStyle.backgroundColor = 0;
        wheelStyle.autoFit = true;

        halfDayWheel.setData(halfDayLabels);
        halfDayWheel.setStyle(wheelStyle);
        wheelAdapter = new WheelAdapter<>(getContext());
        halfDayWheel.setAdapter(wheelAdapter);

        //judgement am/pm
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(timeStamp);
        // Example: 11:59 gives hour 11 and the first item; 12:00 gives hour 12 and the second.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 12) selectedHalf = 0;
        else selectedHalf = 1;

        // Posting defers the selection until the root view's queue runs it, after the wheel has
        // its data, style and adapter.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                if(selectedHalf < halfDayLabels.size()){
                    halfDayWheel.setSelectedIndex(selectedHalf);
                }
            }
        });

        View wv_calendar_half_day = halfDayWheel;
        int wheelItemHeight = AppUtils.dpToPx(null, 16.0f);
        ((View)wv_calendar_half_day.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Centres the wheel content: each side gets half of what remains after 16dp. For
                // example, a 360px parent at density 3 (16dp = 48px) gives 156px on each side.
                int horizontalPadding = (((View)(wv_calendar_half_day.getParent())).getWidth() - wheelItemHeight) / 2;
                wv_calendar_half_day.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                wv_calendar_half_day.requestLayout();
            }
        });

        // Reports the half derived from timeStamp right away, before the posted selection runs.
        notifyPresenter();

        return mRootView;
    }

    @Override
    public final void refreshView() {
    }

    @Override
    public final Calendar getCalendar() {
        // Starts from the current time, not timeStamp, so only the hour comes from the wheel. With
        // selectedHalf 1 this yields today at 12:00:00.000, and any other value yields today at
        // 00:00:00.000.
        Calendar result = CalendarFactory.newCalendar();
        result.setTimeInMillis(System.currentTimeMillis());
        if (1 == selectedHalf) {
            result.set(Calendar.HOUR_OF_DAY, 12);
        } else {
            result.set(Calendar.HOUR_OF_DAY, 0);
        }
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    final void notifyPresenter() {
        // Updates reach the host only when it implements CalendarWidgetView; a detached fragment,
        // where getActivity is null, reports nothing.
        Activity activity = getActivity();
        if (activity != null && (activity instanceof CalendarWidgetView)) {
            ((CalendarWidgetView) activity).showWidgetMessage(position, halfDayLabels.get(selectedHalf));
        }
    }
}

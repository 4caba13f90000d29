package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.CalendarBean;

/** One month of the calendar: a grid of day views, seven to a row. */
public class CalendarMonthView extends ViewGroup {
    private static final int DAYS_PER_WEEK = 7;

    /** The days the grid shows, in order; child i shows day i. */
    public List<CalendarBean> calendarBeans;
    private float monthIndexAlpha = 1f;

    public CalendarMonthView(Context context) {
        super(context);
    }

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How strongly the month's name shows over the grid while the calendar folds or unfolds. */
    public void setMonthIndexAlpha(float alpha) {
        this.monthIndexAlpha = alpha;
        invalidate();
    }

    public float getMonthIndexAlpha() {
        return monthIndexAlpha;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / DAYS_PER_WEEK;
        int rows = (getChildCount() + DAYS_PER_WEEK - 1) / DAYS_PER_WEEK;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows * cell);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = (i % DAYS_PER_WEEK) * w;
            int top = (i / DAYS_PER_WEEK) * h;
            child.layout(left, top, left + w, top + h);
        }
    }

    /** Told when another day is selected. */
    public interface OnItemSelectListener {
        /** The calendar layout listens under this name; the widget's month page under onItemSelect. */
        default void onItemSelected(CalendarBean selectedBean) {
            onItemSelect(selectedBean);
        }

        default void onItemSelect(CalendarBean selectedBean) {
        }
    }

    /** Told of a tap on a day. */
    public interface OnItemClickListener {
        void onItemClick(View itemView, CalendarBean clickedBean);
    }
}

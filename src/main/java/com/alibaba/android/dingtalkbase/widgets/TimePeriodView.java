/*
 * Builds two equal-width columns in code, start then end, each with a date line above a time line.
 * Callers fill the public text views directly and set one click listener per column. timeVisible
 * is applied on every measure pass rather than when it is set.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A start and an end column, each a date line over a time line; the columns take clicks. */
public class TimePeriodView extends LinearLayout {
    public TextView startDateText;
    public TextView startTimeText;
    public TextView endDateText;
    public TextView endTimeText;
    /** Whether the time lines show; when false only the dates do. */
    public boolean timeVisible = true;
    private final LinearLayout startColumn;
    private final LinearLayout endColumn;

    public TimePeriodView(Context context) {
        this(context, null);
    }

    public TimePeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The order of these calls sets the order of the children: the start column is added first
        // and sits on the left, and in each column the date line comes before the time line.
        startColumn = column(context);
        startDateText = line(context, startColumn);
        startTimeText = line(context, startColumn);
        endColumn = column(context);
        endDateText = line(context, endColumn);
        endTimeText = line(context, endColumn);
    }

    private LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        // A width of 0 with weight 1 on both columns splits the row's width evenly between them.
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return column;
    }

    private static TextView line(Context context, LinearLayout column) {
        TextView text = new TextView(context);
        column.addView(text);
        return text;
    }

    /**
     * Plain TextViews are not clickable by default, so a tap on either line of the column reaches
     * this listener.
     */
    public void setStartOnClickListener(View.OnClickListener listener) {
        startColumn.setOnClickListener(listener);
    }

    public void setEndOnClickListener(View.OnClickListener listener) {
        endColumn.setOnClickListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Changing timeVisible does not request a layout by itself, so the new value only shows on
        // the next measure pass.
        int visibility = timeVisible ? VISIBLE : GONE;
        startTimeText.setVisibility(visibility);
        endTimeText.setVisibility(visibility);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

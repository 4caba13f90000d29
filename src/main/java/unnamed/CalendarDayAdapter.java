package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Day views of the calendar widget's month pages: the day's number, dimmed outside the month shown,
 * bold and highlighted when selected, and with a dot when the widget's cache holds an event with a
 * count for the day.
 */
public class CalendarDayAdapter implements CalendarDayViewAdapter {
    private final Context context;
    private final CalendarBeanMap calendarCache;
    private final View.OnClickListener dayClickListener;

    public CalendarDayAdapter(Context context, CalendarBeanMap calendarCache, View.OnClickListener dayClickListener) {
        this.context = context;
        this.calendarCache = calendarCache;
        this.dayClickListener = dayClickListener;
    }

    @Override
    public View getDayView(View convertView, ViewGroup parent, int month, int index, CalendarBean day, CalendarBean selected, boolean forceRefresh) {
        TextView dayView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        dayView.setGravity(Gravity.CENTER);
        CalendarDayEntry event = calendarCache == null ? null : calendarCache.getByDate(day);
        boolean hasEvent = event != null && event.count > 0;
        dayView.setText(hasEvent ? day.day + "\n\u00b7" : String.valueOf(day.day));
        boolean isSelected = day.equals(selected);
        dayView.setSelected(isSelected);
        dayView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        dayView.setBackgroundColor(isSelected ? Color.rgb(0x3A, 0x8E, 0xF6) : Color.TRANSPARENT);
        int textColor = isSelected ? Color.WHITE : (day.month == month ? Color.rgb(0x11, 0x1F, 0x2C) : Color.rgb(0xA0, 0xA5, 0xAA));
        dayView.setTextColor(textColor);
        dayView.setTag(day);
        if (dayClickListener != null) {
            dayView.setOnClickListener(dayClickListener);
        }
        return dayView;
    }
}

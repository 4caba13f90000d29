/*
 * Receives the new EnumCalendarMode each time the view mode is switched.
 */
package unnamed;

import com.alibaba.android.calendar.enumeration.EnumCalendarMode;

/**
 * 切换日历模式（天、周、月）
 */
public interface CalendarModeListener {
    void onCalendarModeChanged(EnumCalendarMode calendarMode);
}

package unnamed;

import com.alibaba.android.calendar.base.interfaces.CalendarConst;

/**
 * 方法：isXXXSource()
 * 判断是否是 XXX 来源的类别
 */
public final class CalendarSourceChecker {

    /**
     * 判断是否是 日程 类别
     * @param calendarObject 日历对象
     * @return 是否是 日程类别
     */
    public static boolean isScheduleSource(CalendarObject calendarObject) {
        // These checks never treat a null object as any source. Each compares the stored source
        // code with the enum value, so a code outside the enum matches none of them.
        return (calendarObject != null && calendarObject.source == CalendarConst.CALENDAR_SOURCE.SCHEDULE.getValue());
    }

    /**
     * 判断是否是 日报 类别
     * @param calendarObject 日历对象
     * @return 是否是 日报 类别
     */
    public static boolean isJournalSource(CalendarObject calendarObject) {
        return (calendarObject != null && calendarObject.source == CalendarConst.CALENDAR_SOURCE.JOURNAL.getValue());
    }

    /**
     * 判断是否是 考勤 类别
     * @return 是否是 考勤 类别
     */
    public static boolean isAttendanceSource(CalendarObject calendarObject) {
        return (calendarObject != null && calendarObject.source == CalendarConst.CALENDAR_SOURCE.ATTENDANCE.getValue());
    }

    /**
     * 判断是否是 IM 类别
     * @return 是否是 IM 类别
     */
    public static boolean isImSource(CalendarObject calendarObject) {
        return (calendarObject != null && calendarObject.source == CalendarConst.CALENDAR_SOURCE.IM.getValue());
    }
}

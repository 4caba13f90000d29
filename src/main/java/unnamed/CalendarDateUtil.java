/*
 * Turns epoch-millisecond timestamps into localized display strings through Android's DateFormat
 * and DateUtils, using the application context held by AppContextHolder. The DateUtils-based
 * formatters are the building blocks. formatDateTime, formatTimeRange, formatDateWithTime and the
 * private short form join their output to a weekday or a time of day with single spaces through
 * AppStringUtils.concat. The time of day follows the device's 12/24-hour setting, which is read on
 * each call. The DateUtils helpers swallow every exception and return an empty string, so composed
 * results can contain empty parts but do not throw.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * 日历日期格式化
 * 1.日期和时刻以空格隔开
 * 2.时刻按系统设置区分12小时制与24小时制
 * 3.国际化处理
 */
public final class CalendarDateUtil {

    public static String formatTimeOfDay(long timeMillis) {
        Context linkedContext = AppContextHolder.getInstance().getContext();
        // The 24-hour preference is queried on every call rather than stored, so a change in
        // system settings shows up on the next format.
        boolean is24Hour = DateFormat.is24HourFormat(linkedContext);
        String timeText = null;
        if (is24Hour) {
            timeText = DateFormatter.format24HourTime(timeMillis);
        } else {
            timeText = DateFormatter.format12HourTime(timeMillis);
        }
        return timeText;
    }


    public static boolean is24HourFormat() {
        Context linkedContext = AppContextHolder.getInstance().getContext();
        return DateFormat.is24HourFormat(linkedContext);
    }

    public static String formatDateTime(long timeMillis) {
        String dateText = formatDate(timeMillis);
        String weekdayText = DateFormatter.formatWeekday(timeMillis);
        return AppStringUtils.concat(dateText, " ", weekdayText);
    }

    /**
     * 按是否为当年选择带年份或不带年份的日期格式
     */
    public static String formatSmartDate(long timeMillis) {
        long currentMillis = System.currentTimeMillis();
        // One Calendar instance is reused: it is set to now to read the current year, then moved
        // to the record's time, so both years are read in the same calendar.
        Calendar xxCalendar = CalendarFactory.newCalendar();
        xxCalendar.setTimeInMillis(currentMillis);
        int currentYear = xxCalendar.get(Calendar.YEAR);
        xxCalendar.setTimeInMillis(timeMillis);
        int recordYear = xxCalendar.get(Calendar.YEAR);
        String cc = null;
        // Only the year is compared, so a timestamp a few days old but on the other side of a year
        // boundary still gets the with-year format.
        if (currentYear != recordYear) {
            cc = DateFormatter.formatDateWithYear(timeMillis);
        } else {
            cc = DateFormatter.formatDateWithoutYear(timeMillis);
        }
        return cc;
    }


    /**
     * 时间范围描述
     * 起止在同一天时只显示一次日期，否则分别显示起止的日期和时刻
     */
    public static String formatTimeRange(long fromDate, long toDate) {
        Calendar xxCalendar = CalendarFactory.newCalendar();

        xxCalendar.setTimeInMillis(fromDate);
        int fromYear =  xxCalendar.get(Calendar.YEAR);
        int fromDay = xxCalendar.get(Calendar.DAY_OF_YEAR);

        xxCalendar.setTimeInMillis(toDate);
        int toYear = xxCalendar.get(Calendar.YEAR);
        int toDay = xxCalendar.get(Calendar.DAY_OF_YEAR);

        String cc = null;
        // Both year and DAY_OF_YEAR must match; day 40 of two different years has equal
        // DAY_OF_YEAR but fails isSameYear and falls to the two-date branch.
        boolean isSameYear = (fromYear == toYear);
        boolean isSameDay = (fromDay == toDay);

        /**
         * 情形1：同一天内
         *   年月日 周 时刻 - 结束时刻
         */
        if (isSameYear && isSameDay) {
            String dateText = formatDate(fromDate);
            String weekdayText = DateFormatter.formatWeekday(fromDate);
            String fromTime = formatTimeOfDay(fromDate);
            String toTime = formatTimeOfDay(toDate);
            // The date and weekday come only from fromDate; toDate contributes just its time of
            // day.
            cc = AppStringUtils.concat(dateText," ",weekdayText," ",fromTime," - ",toTime);
        }
        /**
         *  情形2：不在同一天
         *     开始日期 时刻 - 结束日期 时刻
         */
        else {
            // Each side carries its own short date and time, so a range crossing midnight shows
            // two dates.
            String xxFrom = formatDateAndTimeShort(fromDate);
            String xxTo = formatDateAndTimeShort(toDate);
            cc = AppStringUtils.concat(xxFrom, " - ",xxTo);
        }
        return cc;
    }


    public static String formatDateWithTime(long fromDate) {
        // The date part comes from formatDateWithWeekday, whose flags omit the year, and the time
        // part follows the 12/24-hour setting.
        String dateText = formatDateWithWeekday(fromDate);
        String timeText = formatTimeOfDay(fromDate);
        return AppStringUtils.concat(dateText, " ", timeText);
    }


    /**
     * 短日期加时刻
     */
    private static String formatDateAndTimeShort(long timeMillis) {
        String dateText = formatDate(timeMillis);
        String timeOfDay = formatTimeOfDay(timeMillis);
        return AppStringUtils.concat(dateText, " ", timeOfDay);
    }


    /**
     * 获取短日期描述
     */
    public static String formatDate(long timeMillis) {
        // Any exception inside the try leaves this empty string as the result instead of
        // propagating to the caller.
        String result = "";
        try {
            Context currentContext = AppContextHolder.getInstance().getContext();
            int flags =
                    DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_ABBREV_ALL;
            // No flag forces or suppresses the year here, so whether one appears is left to
            // DateUtils; FORMAT_ABBREV_ALL shortens month names.
            result = DateUtils.formatDateTime(currentContext, timeMillis, flags);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取不含年份的日期描述
     */
    public static String formatDateWithWeekday(long timeMillis) {
        String result = "";
        try {
            Context currentContext = AppContextHolder.getInstance().getContext();
            // FORMAT_NO_YEAR drops the year and no weekday flag is set, so the text is an
            // abbreviated month and day only.
            int flags =
                    DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_NO_YEAR |
                            DateUtils.FORMAT_ABBREV_ALL;
            result = DateUtils.formatDateTime(currentContext, timeMillis, flags);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取年月描述
     */
    public static String formatDateTimeFull(long timeMillis) {
        String result = "";
        try {
            Context currentContext = AppContextHolder.getInstance().getContext();
            // FORMAT_NO_MONTH_DAY removes the day of month while FORMAT_SHOW_YEAR forces the year,
            // which leaves an abbreviated month and year.
            int flags =
                    DateUtils.FORMAT_SHOW_YEAR |
                            DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_NO_MONTH_DAY |
                            DateUtils.FORMAT_ABBREV_ALL;
            result = DateUtils.formatDateTime(currentContext, timeMillis, flags);
        } catch (Exception e) {
        }
        return result;
    }

}

/*
 * Turns epoch-millisecond times into display strings for the circle feed: relative text such as
 * "just now" or "x minutes ago", countdowns, and absolute dates. Relative choices come from the
 * gap to AppUtils.currentTimeMillis(), and calendar-day checks compare formatted date strings from
 * isSameDay. Short patterns use the shared SimpleDateFormat fields, and full dates use the
 * platform DateUtils.formatDateTime. Every method returns an empty string for a null context or a
 * non-positive time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


/**
 * All formatters are shared static SimpleDateFormat instances, which hold mutable state.
 * Every use of a formatter locks on that formatter instance while formatting.
 */
@SuppressLint("SimpleDateFormat")
public final class TimeTextUtil {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * The pattern comes from a string resource read at class load, so AppContextHolder must hold a
     * context before this class is first used.
     */
    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat(AppContextHolder.getInstance().getContext()
            .getApplicationContext().getString(R.string.dt_mmdd_hhmm), Locale.getDefault());
    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

    public static String formatTimeAgo(Context context, long timeInMillis) {
        String text = "";
        if (context != null && timeInMillis > 0) {
            long current = AppUtils.currentTimeMillis();
            long timeInterval = current - timeInMillis;
            // Example: 90 seconds ago is 90000 ms, and 90000 / 60000 truncates to 1 minute.
            if (timeInterval < DateUtils.MINUTE_IN_MILLIS) {
                text = context.getString(R.string.dt_time_justment);
            } else if (timeInterval < DateUtils.HOUR_IN_MILLIS) {
                text = String.format(context.getString(R.string.dt_circle_minutes_ago),
                        (int) (timeInterval / DateUtils.MINUTE_IN_MILLIS));
            } else if ((timeInterval < DateUtils.DAY_IN_MILLIS) && isSameDay(timeInMillis, dateFormat)) {
                text = context.getString(R.string.dt_circle_today_time)
                        + formatWith(timeInMillis, timeFormat);
            } else {
                try {
                    synchronized (monthDayTimeFormat) {
                        text = monthDayTimeFormat.format(timeInMillis);
                    }
                } catch (Exception e) {
                    // The resource-driven pattern can fail to format, so the pattern itself is
                    // reported and the text stays empty.
                    ErrorLogger.fail(AppStringUtils.concat("meidusha key error: ", monthDayTimeFormat.toPattern()));
                }
            }
        }
        return text;
    }

    /**
     * 格式化距离指定时间的剩余时长（分钟、小时、天）
     */
    public static String formatTimeUntil(Context context, long timeInMillis) {
        String text = "";
        if (context != null && timeInMillis > 0) {
            long current = AppUtils.currentTimeMillis();
            long timeInterval = timeInMillis - current;
            // A time already reached is handed to DateFormatter.formatInterval with the
            // non-positive gap.
            if (timeInterval <= 0) {
                text = DateFormatter.formatInterval(timeInterval);
            } else if (timeInterval < DateUtils.HOUR_IN_MILLIS) {
                text = String.format(context.getString(R.string.dt_circle_time_pattern_started_minute_AT),
                        Math.round(timeInterval / (float) DateUtils.MINUTE_IN_MILLIS));
            } else if (timeInterval < DateUtils.DAY_IN_MILLIS) {
                // Hours are rounded rather than truncated, so 90 minutes shows as 2 hours.
                text = String.format(context.getString(R.string.dt_circle_time_pattern_started_hour_AT),
                        Math.round(timeInterval / (float) DateUtils.HOUR_IN_MILLIS));
            } else {
                text = String.format(context.getString(R.string.dt_circle_time_pattern_started_day_AT),
                        Math.round(timeInterval / (float) DateUtils.DAY_IN_MILLIS));
            }
        }
        return text;
    }

    /**
     * 刚刚，x分钟前，x小时前，昨天，x天前，日期
     * 1天内显示时分，3天内显示日，大于3天显示日期
     */
    public static String formatRecentDate(Context context, long timeInMillis) {
        String text = "";
        if (context != null && timeInMillis > 0) {
            long current = AppUtils.currentTimeMillis();
            long timeInterval = current - timeInMillis;
            if (timeInterval < DateUtils.MINUTE_IN_MILLIS) {
                text = context.getString(R.string.dt_time_justment);
            } else if (timeInterval < DateUtils.HOUR_IN_MILLIS) {
                text = String.format(context.getString(R.string.dt_circle_minutes_ago),
                        (int) (timeInterval / DateUtils.MINUTE_IN_MILLIS));
            } else if (timeInterval < DateUtils.DAY_IN_MILLIS) {
                text = String.format(context.getString(R.string.dt_circle_hours_ago),
                        (int) (timeInterval / DateUtils.HOUR_IN_MILLIS));
            } else if ((timeInterval < DateUtils.DAY_IN_MILLIS * 2) && isYesterday(timeInMillis)) {
                text = context.getString(R.string.dt_time_yesterday);
            } else if ((timeInterval < DateUtils.DAY_IN_MILLIS * 3)) {
                // 50 hours gives 50 / 24 = 2 days; from 72 hours on, the full date is shown.
                text = String.format(context.getString(R.string.dt_circle_days_ago),
                        (int) (timeInterval / DateUtils.DAY_IN_MILLIS));
            } else {
                text = formatFullDateTimeLocal(timeInMillis);
            }
        }
        return text;
    }

    /**
     * 今天显示时间，昨天显示"昨天 时间"，更早显示完整日期
     */
    public static String formatDayWithTime(Context context, long timeInMillis) {
        String text = "";
        if (context != null && timeInMillis > 0) {
            long current = AppUtils.currentTimeMillis();
            long timeInterval = current - timeInMillis;
            // Today shows only the time; anything older than yesterday shows the full date.
            if ((timeInterval < DateUtils.DAY_IN_MILLIS) && isSameDay(timeInMillis, dateFormat)) {
                text = formatDateTimeLocal(timeInMillis);
            } else if ((timeInterval < DateUtils.DAY_IN_MILLIS * 2) && isYesterday(timeInMillis)) {
                text = AppStringUtils.concat(context.getString(R.string.dt_time_yesterday),
                        " ", formatDateTimeLocal(timeInMillis));
            } else {
                text = formatFullDateTimeLocal(timeInMillis);
            }
        }
        return text;
    }

    public static String formatMonthDay(long timeInMillis) {
        return formatWith(timeInMillis, monthDayFormat);
    }

    public static String formatDateTime(long timeInMillis) {
        return formatWith(timeInMillis, dateTimeFormat);
    }

    /**
     * Any formatting error is swallowed and yields an empty string.
     */
    private static String formatWith(final long timeInMillis, final SimpleDateFormat format) {
        try {
            synchronized (format) {
                return format.format(timeInMillis);
            }
        } catch (Throwable e) {
        }
        return "";
    }

    private static String formatDateTimeLocal(long timeInMillis) {
        String text = "";
        try {
            // Uses the platform DateUtils with the app context, forcing a 24-hour time display.
            text = DateUtils.formatDateTime(AppContextHolder.getInstance().getContext(), timeInMillis,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
        } catch (Exception e) {
        }
        return text;
    }

    private static String formatFullDateTimeLocal(long timeInMillis) {
        String text = "";
        try {
            text = DateUtils.formatDateTime(AppContextHolder.getInstance().getContext(), timeInMillis,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
        } catch (Exception e) {
        }
        return text;
    }

    public static boolean isWithinTenYears(long timeInMillis) {
        long gap = timeInMillis - AppUtils.currentTimeMillis();
        // Only times ahead of now are limited: any positive past time passes, and a future time
        // must be less than 315,360,000,000 ms (365-day years) away.
        return (timeInMillis > 0 && gap < 3600000L * 24 * 365 * 10);
    }

    public synchronized static String formatDateSmart(long time) {
        // Comparing "yyyy" strings checks for the same calendar year; such times use the
        // month-day-time pattern, and other years use yyyy-MM-dd.
        if (isSameDay(time, yearFormat)) {
            synchronized (monthDayTimeFormat) {
                return monthDayTimeFormat.format(time);
            }
        }
        synchronized (dateFormat) {
            return dateFormat.format(time);
        }
    }

    private static boolean isYesterday(long time) {
        // Moving the time forward one day and comparing yyyy-MM-dd with today tests whether it
        // falls on the previous calendar day.
        return isSameDay(time + DateUtils.DAY_IN_MILLIS, dateFormat);
    }

    /**
     * Both strings come from the same format, so the same instance must stay locked while both
     * calls run.
     */
    private static boolean isSameDay(long time, SimpleDateFormat format) {
        Date date = new Date(time);
        synchronized (format) {
            String param = format.format(date);
            String now = format.format(AppUtils.currentTimeMillis());
            return param.equals(now);
        }
    }
}

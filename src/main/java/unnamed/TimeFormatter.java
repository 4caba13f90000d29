/*
 * Static helpers that turn millisecond timestamps and second counts into display text. Day and
 * clock text come from DateFormatter and localized resource strings. Most helpers return "Invalid"
 * for a negative timestamp, and formatRange returns null for a bad range. formatSeconds, formatHms
 * and formatDuration build their zero-padded parts locally, and formatRange combines formatDay and
 * formatTime into a start-end span.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.Calendar;

public final class TimeFormatter {
    /**
     * Compares the year, month and day of now and of the timestamp. The same day gives the today
     * string, and the same year and month with a day one less gives yesterday. Anything else goes
     * to DateFormatter.formatDate. Example: on the 15th, the 14th gives yesterday and the 13th
     * gives a formatted date.
     */
    public static String formatDay(long timestamp) {
        if (timestamp < 0L) {
            return "Invalid";
        } else {
            long currentTime = System.currentTimeMillis();
            // One Calendar serves both times, so the fields for now must be read before
            // setTimeInMillis moves it to the timestamp.
            Calendar p = CalendarFactory.getCalendar();
            p.setTimeInMillis(currentTime);
            int currentYear = p.get(Calendar.YEAR);
            int currentMonth = p.get(Calendar.MONTH) + 1;
            int currentDay = p.get(Calendar.DAY_OF_MONTH);
            p.setTimeInMillis(timestamp);
            int targetYear = p.get(Calendar.YEAR);
            int targetMonth = p.get(Calendar.MONTH) + 1;
            int targetDay = p.get(Calendar.DAY_OF_MONTH);
            if(currentYear == targetYear && targetMonth == currentMonth) {
                if(targetDay == currentDay) {
                    return AppContextHolder.getInstance().getContext().getResources().getString(R.string.calendar_today);
                }

                if(currentDay - targetDay == 1) {
                    return AppContextHolder.getInstance().getContext().getResources().getString(R.string.calendar_yesterday);
                }
            }
            return DateFormatter.formatDate(timestamp);
        }
    }

    /** A moment as "today", "yesterday" or its date. */
    public static String formatTimestamp(long timestamp) {
        return formatDay(timestamp);
    }

    /**
     * Returns "Invalid" for a negative timestamp; otherwise DateFormatter supplies the clock text.
     */
    public static String formatTime(long timestamp) {
        return timestamp < 0L?"Invalid":DateFormatter.formatTime(timestamp);
    }

    /**
     * Pads each field to two digits using the 24-hour hour, so 9:05:07 gives "09:05:07". There is
     * no negative check here.
     */
    public static String formatHms(long timestamp) {
        Calendar p = CalendarFactory.getCalendar();
        p.setTimeInMillis(timestamp);
        int hours = p.get(Calendar.HOUR_OF_DAY);
        String hour = String.valueOf(hours);
        if(hours < 10) {
            hour = "0" + hours;
        }

        int minutes = p.get(Calendar.MINUTE);
        String minute = String.valueOf(minutes);
        if(minutes < 10) {
            minute = "0" + minutes;
        }

        int seconds = p.get(Calendar.SECOND);
        String second = String.valueOf(seconds);
        if(seconds < 10) {
            second = "0" + seconds;
        }

        String formatText = String.format("%s:%s:%s", new Object[]{hour, minute, second});
        return formatText;
    }

    /**
     * The year appears only when it differs from the current year, and the date and clock parts
     * are joined by a space.
     */
    public static String formatDateTime(long timestamp) {
        if (timestamp < 0L) {
            return "Invalid";
        } else {
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            Calendar c = CalendarFactory.getCalendar();
            long currentTime = System.currentTimeMillis();
            c.setTimeInMillis(currentTime);
            int currentYear = c.get(Calendar.YEAR);
            c.setTimeInMillis(timestamp);
            int targetYear = c.get(Calendar.YEAR);
            if(currentYear != targetYear) {
                sb.append(DateFormatter.formatDateWithYear(timestamp));
            } else {
                sb.append(DateFormatter.formatDate(timestamp));
            }

            sb.append(" ");
            sb.append(DateFormatter.formatTime(timestamp));
            String s = sb.toString();
            return s;
        }
    }

    /**
     * Under 60 it gives "00:" plus padded seconds, so 7 gives "00:07". Up to 3600 it gives padded
     * minutes and seconds, so 125 gives "02:05". Above that the hours are not padded, so 3725
     * gives "1:02:05".
     */
    public static String formatSeconds(int time) {
        DDStringBuilder builder = new DDStringBuilder("");
        int minute = 0;
        int second = 0;
        if(time < 60) {
            builder.append("00:");
            builder.append(String.format("%02d", new Object[]{Integer.valueOf(time)}));
        } else if(time <= 3600) {
            minute = time / 60;
            second = time - minute * 60;
            builder.append(String.format("%02d", new Object[]{Integer.valueOf(minute)})).append(":");
            builder.append(String.format("%02d", new Object[]{Integer.valueOf(second)}));
        } else {
            minute = time / 60;
            second = time - minute * 60;
            int hours = minute / 60;
            minute -= hours * 60;
            builder.append(hours).append(":");
            builder.append(String.format("%02d", new Object[]{Integer.valueOf(minute)})).append(":");
            builder.append(String.format("%02d", new Object[]{Integer.valueOf(second)}));
        }

        return builder.toString();
    }

    /**
     * Joins numbers with localized unit suffixes. 125 gives 2, the minute suffix, a space, 05 and
     * the second suffix. 3725 gives 1 hour, 02 minutes and 05 seconds with the same padding. Zero
     * or a negative value gives 0 seconds.
     */
    public static String formatDuration(long duration) {
        DDStringBuilder builder = new DDStringBuilder("");
        String hourStr = AppContextHolder.getInstance().getContext().getString(R.string.duration_hour);
        String minuteStr = AppContextHolder.getInstance().getContext().getString(R.string.duration_minute);
        String secondStr = AppContextHolder.getInstance().getContext().getString(R.string.duration_second);
        if(duration <= 0L) {
            builder.append("0").append(secondStr);
        } else {
            long units;
            if(duration > 0L && duration < 60L) {
                builder.append(duration).append(secondStr);
            } else if(duration >= 60L && duration < 3600L) {
                units = duration / 60L;
                long seconds = duration % 60L;
                builder.append(units).append(minuteStr).append(" ");
                builder.append(String.format("%02d", new Object[]{Long.valueOf(seconds)})).append(secondStr);
            } else if(duration >= 3600L) {
                units = duration / 3600L;
                long minutes = duration % 3600L / 60L;
                long seconds = duration % 60L;
                builder.append(units).append(hourStr).append(" ");
                builder.append(String.format("%02d", new Object[]{Long.valueOf(minutes)})).append(minuteStr).append(" ");
                builder.append(String.format("%02d", new Object[]{Long.valueOf(seconds)})).append(secondStr);
            }
        }

        return builder.toString();
    }

    public static String formatRange(long startTime, long endTime, boolean withDate) {
        // Null for a negative time or when start is after end.
        if(startTime >= 0L && endTime >= 0L && startTime <= endTime) {
            String startDayText = formatDay(startTime);
            String startTimeText = formatTime(startTime);
            Object endTimeText = null;
            // With equal times there is no end text, so only the start is shown and no dash is
            // added.
            if(endTime > startTime) {
                // Ranges shorter than a minute are shown as one minute long
                endTimeText = formatTime(endTime - startTime < 60000L?startTime + 60000L:endTime);
            }

            DDStringBuilder sb = new DDStringBuilder("");
            if(withDate) {
                sb.append(startDayText);
                sb.append(" ");
            }

            sb.append(startTimeText);
            if(!TextUtils.isEmpty((CharSequence)endTimeText)) {
                sb.append("-");
                sb.append((String)endTimeText);
            }

            return sb.toString();
        } else {
            return null;
        }
    }
}

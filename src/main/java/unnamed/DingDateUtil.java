/*
 * Formats ding timestamps for display with Android's DateUtils and the context from
 * AppContextHolder. The composite formats join the date-only text from formatTime with
 * DateFormatter's day and clock text, and each DateUtils call falls back to "" on any exception.
 */
package unnamed;

import android.text.format.DateUtils;

import java.util.Calendar;

public final class DingDateUtil {

    public static String formatDate(long timestamp){
        String date = "";
        try{
            date = DateUtils.formatDateTime(AppContextHolder.getInstance().getContext(), timestamp,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_ABBREV_ALL);
        }catch(Exception e){
        }
        return date;
    }

    public static String formatDateTime(long timestamp){
        final String dateText = formatTime(timestamp);
        final String dayText = DateFormatter.formatDay(timestamp);
        final String timeText = DateFormatter.formatClock(timestamp);
        return AppStringUtils.join(dateText," ", dayText," ",timeText);
    }

    private static String formatTime(long timestamp){
        String result = "";
        try{
            int flags = DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_ALL;
            result = DateUtils.formatDateTime(AppContextHolder.getInstance().getContext(), timestamp, flags);
        }catch (Exception e){
        }
        return result;
    }

    /**
     * Both ends are read through one Calendar and compared by year and day of year. Different days
     * give two full formatDate strings joined by " - "; the same day prints the date and day label
     * once, then the start and end clock times joined by " - ".
     */
    public static String formatTimeRange(final long startTimeMs, final long endTimeMs)
    {
        int startYear;
        int startDay;
        int endYear;
        int endDay;
        Calendar calendar = CalendarFactory.create();
        calendar.setTimeInMillis(startTimeMs);
        startYear = calendar.get(Calendar.YEAR);
        startDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(endTimeMs);
        endYear = calendar.get(Calendar.YEAR);
        endDay = calendar.get(Calendar.DAY_OF_YEAR);
        String ret;
        if(startYear!=endYear||startDay!=endDay){
            ret = AppStringUtils.join(formatDate(startTimeMs)," - ",formatDate(endTimeMs));
        } else {
            ret = AppStringUtils.join(formatTime(startTimeMs)," ",DateFormatter.formatDay(startTimeMs)," ",DateFormatter.formatClock(startTimeMs)," - ", DateFormatter.formatClock(endTimeMs));
        }

        return ret;
    }

}

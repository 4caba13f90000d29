/*
 * Builds a TimeInfo snapshot from the default time zone: current epoch milliseconds, the offset
 * text and the zone id. formatUtcOffset uses the same arithmetic as the presenter's private copy.
 * So UTC+8 at 28800000 ms gives 8 hours and 480 % 60 = 0 minutes, "+08:00".
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeZoneInfo {

    public static BleInterface.TimeInfo createTimeInfo() {
        BleInterface.TimeInfo model = new BleInterface.TimeInfo();

        TimeZone time_zone = TimeZone.getDefault();
        String time = formatUtcOffset(time_zone);
        long systemTime = System.currentTimeMillis();

        model.timestamp = systemTime;
        model.utcOffset = time;
        model.timeZoneId = time_zone.getID();
        return model;
    }

    public static String formatUtcOffset(TimeZone zone) {
        Calendar cal = GregorianCalendar.getInstance(zone);
        int offset = zone.getOffset(cal.getTimeInMillis());

        return CommonUtils.getAppendString(offset >= 0 ? "+" : "-", String.format("%02d:%02d", Math.abs(offset / 3600000), Math.abs(offset / 60000 % 60)));
    }

}

/*
 * Formats a millisecond timestamp as a numeric date with year and time.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

public final class TimestampFormatter {
    /**
     * timestamp is in milliseconds. If formatting throws, a relative span from now is returned
     * instead.
     */
    public static String formatTimestamp(final Context context, final long timestamp) {
        String result;
        try {
            result = DateUtils.formatDateTime(context, timestamp,
                    DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_NUMERIC_DATE);
        } catch (Exception e) {
            e.printStackTrace();
            // A span relative to now, e.g. "5 minutes ago", so callers still get a string when the
            // full format fails.
            result = DateUtils.getRelativeTimeSpanString(context, timestamp).toString();
        }
        return result;
    }
}

package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day dates as the staff form shows them ("2024-03-05"); no date gives an empty text.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}

/*
 * Formats completedCount out of totalCount as a whole percent rounded half-up in the default
 * locale. Zero on either side gives "0%".
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class PercentFormatUtils {
    public static String formatPercent(int completedCount, int totalCount, int maxPercent) {
        String result;
        if (completedCount == 0 || totalCount == 0) {
            result = "0%";
        } else {
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
            decimalFormat.setMaximumFractionDigits(0);
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            double x = (((double) completedCount) / ((double) totalCount)) * 100.0d;
            double maxp = 99.0d;
            // Unfinished work is capped at 99 and any progress below 1 shows 1. For example, 199
            // of 200 is 99.5, which shows "99%" until completion, and 1 of 1000 shows "1%".
            if (x <= maxp || completedCount >= totalCount) {
                maxp = 1.0d;
                if (x < 1.0d) {
                    x = maxp;
                }
            } else {
                x = maxp;
            }
            result = decimalFormat.format(x) + "%";
        }
        return result;
    }
}

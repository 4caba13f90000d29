/*
 * One conversion, dipToPx, does the work; dip2px, dp2px and dpToPx only forward to it, so a change
 * to its rounding or metrics applies to all four.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixels by the screen's density; without a context, by the system's display metrics.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dipToPx(Context context, float dp) {
        DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 before the cast rounds half up for non-negative sizes: 3dp at density 1.5
        // gives 4.5 + 0.5, so 5 pixels.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }
}

/*
 * Reads sizes from the context's display metrics and from the platform's own dimension resources.
 * The bar heights are looked up by resource name, so a platform without such a resource gives 0.
 * The navigation bar height uses the landscape resource whenever the configuration is landscape.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes, bars and orientation.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // applyDimension multiplies by the display density and Math.round gives the nearest pixel:
        // 10dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, isLandscape(context) ? "navigation_bar_height_landscape" : "navigation_bar_height");
    }

    public static boolean isLandscape(Context context) {
        // A null context counts as not landscape.
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static int dimen(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier gives 0 when the platform has no dimen of that name, which is why only a
        // positive id is read.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

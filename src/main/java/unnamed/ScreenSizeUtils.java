package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen facts for views that lay themselves out against the whole screen.
 */
public final class ScreenSizeUtils {
    private ScreenSizeUtils() {
    }

    /** The screen's size in pixels: x is the width, y the height. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}

/*
 * Returns the screen's height divided by its width, both taken from the display metrics.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕工具类
 */
public final class ScreenUtils2 {
    public static float getScreenAspectRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;

        Logger7.logDebug((new StringBuilder()).append("Screen-")
                .append("--Width = ").append(screenWidth).append(" Height = ").append(screenHeight)
                .append(" densityDpi = ").append(metrics.densityDpi).toString());

        Point screenPoint = new Point(screenWidth, screenHeight);

        // The Point is read back crosswise, y as width and x as height, so a 1080x1920 portrait
        // screen gives 1920/1080 ≈ 1.78.
        float width = screenPoint.y;

        float height = screenPoint.x;

        return width / height;
    }
}

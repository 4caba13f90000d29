package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * drawable 工具类
 *
 */
public final class DrawableUtils {
    private static String sdkPackage = "com.mybank.android.phone.sdk";

    private static boolean isLollipop = Build.VERSION.SDK_INT >= 21;

    /**
     * Creates a padded drawable from a given resource
     *
     * @param resource input resource
     * @param context  context to determine path to figure out screen density
     * @return drawable with padding that is already scaled to current screen density
     */
    public static Drawable createPaddedDrawable(int resource, Context context) {
        // A null context is rejected before any system service lookup.
        if (context == null) {
            throw new IllegalArgumentException("Invalid context");
        }

        // determine screen scale factor
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        Resources res = context.getResources();

        // 6 dp in pixels. At density 2.0 this is 12 px.
        int shift = (int) (metrics.density * 6);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 320; // always decode as 320dpi and scale
        Bitmap original = BitmapFactory.decodeResource(res, resource, options);

        // Only the width grows. For example, a 48 px wide bitmap at density 2.0 becomes 60 px
        // wide.
        Bitmap padded = Bitmap.createBitmap(original.getWidth() + shift, original.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(padded);
        Rect rect = new Rect(0, 0, original.getWidth(), original.getHeight());
        // Drawn at the left edge with no scaling, so the added strip on the right stays
        // transparent.
        canvas.drawBitmap(original, rect, rect, null);

        Drawable dr = new BitmapDrawable(res, padded);

        return dr;
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/** Watermark tiles for views that can't take a WaterDrawable. */
public final class WaterMarkUtils {
    private WaterMarkUtils() {
    }

    /** A tile of the two text lines in textColor over bgColor. */
    public static Bitmap createWaterMarkBitmap(Context context, String text, String subText, int textColor, int bgColor) {
        Bitmap mark = BitmapUtils.createWaterMarkBitmap(context, text, subText, textColor);
        Bitmap tile = Bitmap.createBitmap(mark.getWidth(), mark.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.drawColor(bgColor);
        canvas.drawBitmap(mark, 0, 0, null);
        mark.recycle();
        return tile;
    }
}

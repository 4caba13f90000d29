package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen facts for the liveness camera. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    /** The screen's long side over its short side, e.g. 1920x1080 gives about 1.78. */
    public static float getScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 ? (float) longSide / shortSide : 1.0F;
    }
}

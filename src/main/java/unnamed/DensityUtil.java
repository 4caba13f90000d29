package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Template sizes to pixels: dp and np by the screen density, ap scaled from a 375-wide design to the screen width. */
public final class DensityUtil {
    private static final float DESIGN_WIDTH = 375f;

    private DensityUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    /** A native size: dp as on any Android screen. */
    public static int npToPx(Context context, float np) {
        return dpToPx(context, np);
    }

    /** An adaptive size: a length of the 375-wide design, scaled to the screen's width. */
    public static int apToPx(Context context, float ap) {
        DisplayMetrics m = metrics(context);
        return Math.round(ap * Math.min(m.widthPixels, m.heightPixels) / DESIGN_WIDTH);
    }

    public static int getScreenWidth() {
        return metrics(AppEnvironment.getContext()).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(AppEnvironment.getContext()).heightPixels;
    }
}

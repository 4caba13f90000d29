package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** Colours and drawables of the app's resources, read through the given context's theme. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /** The drawable with its bounds set to its own size, as compound drawables need. */
    public static Drawable loadDrawable(Context context, int drawableRes) {
        Drawable drawable = getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /** The colour written as #RRGGBB or #AARRGGBB; 0 when none is given. */
    public static int toColor(String color) {
        return color == null || color.isEmpty() ? 0 : Color.parseColor(color);
    }
}

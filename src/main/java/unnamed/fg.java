package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Drawable tinting under the name its callers use: the support library's DrawableCompat.
 */
public final class fg {
    private fg() {
    }

    public static Drawable g(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    public static void a(Drawable drawable, PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(drawable, mode);
    }

    public static void a(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}

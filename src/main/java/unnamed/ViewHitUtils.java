package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Touch hit tests on views.
 */
public final class ViewHitUtils {
    private ViewHitUtils() {
    }

    /** True when the screen point (x, y) falls in the shown view, grown by slop on each side. */
    public static boolean isPointInView(View view, int x, int y, int slop) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] - slop && x <= location[0] + view.getWidth() + slop
                && y >= location[1] - slop && y <= location[1] + view.getHeight() + slop;
    }

    /** True when the view can scroll up or down. */
    public static boolean canScroll(View view) {
        return view != null && (view.canScrollVertically(1) || view.canScrollVertically(-1));
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            ViewCompat.setBackground(view, drawable);
        }
    }
}

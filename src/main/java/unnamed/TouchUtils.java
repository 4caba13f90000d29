package unnamed;

import android.view.View;

/** Where a touch falls, in screen coordinates, and whether a view can scroll its content. */
public final class TouchUtils {
    private TouchUtils() {
    }

    /** Whether the screen point lies inside the view, widened by slop on each side. */
    public static boolean isTouchInside(View view, int x, int y, int slop) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] - slop && x <= location[0] + view.getWidth() + slop
                && y >= location[1] - slop && y <= location[1] + view.getHeight() + slop;
    }

    /** Whether the view can scroll up or down. */
    public static boolean isScrollable(View view) {
        return view != null && (view.canScrollVertically(1) || view.canScrollVertically(-1));
    }
}

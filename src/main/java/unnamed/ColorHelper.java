/*
 * Reads resources through the app-wide context from AppContextHolder, so callers need no context
 * of their own.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

/** Colours, sizes and texts of the app's resources, read through the app's context. */
public final class ColorHelper {
    private ColorHelper() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContextHolder.getContext(), colorRes);
    }

    public static int getDimension(int dimenRes) {
        // The float size is truncated, so 10.7 pixels gives 10, while getDimensionPixelSize below
        // rounds it to 11.
        return (int) AppContextHolder.getContext().getResources().getDimension(dimenRes);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static String getString(int stringRes) {
        return AppContextHolder.getContext().getString(stringRes);
    }
}

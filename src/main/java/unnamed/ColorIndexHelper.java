package unnamed;

import android.content.Context;

/** The colours a label group can take, in the order the colour picker shows them. */
public final class ColorIndexHelper {
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFFE53935, 0xFF8E24AA, 0xFF00ACC1};

    private ColorIndexHelper() {
    }

    public static int[] colors(Context context) {
        return COLORS.clone();
    }

    /** The colour's place in the palette; 0 (the first colour) for one that isn't in it. */
    public static int indexOfColor(Context context, int color) {
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                return i;
            }
        }
        return 0;
    }
}

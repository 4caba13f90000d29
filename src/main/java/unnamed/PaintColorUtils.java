/*
 * Reads a paint's color with a fallback, and formats colors as eight hex digits with alpha first.
 */
package unnamed;

import android.support.annotation.ColorInt;

import java.util.Locale;

public final class PaintColorUtils {
	@ColorInt
	public static int colorOf(ShapePaint paint, @ColorInt int defaultColor) {
		return paint instanceof ColorPaint ? ((ColorPaint) paint).getColor() : defaultColor;
	}

	public static String toHexString(@ColorInt int color) {
		// Example: 0x80FF0000 formats as "#80ff0000".
		return String.format(Locale.ROOT, "#%08x", color);
	}
}

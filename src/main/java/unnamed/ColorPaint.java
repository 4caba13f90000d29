package unnamed;

import android.support.annotation.ColorInt;

/**
 * Paint2 with one color. ColorUtils3.colorOf reads it, and other paints get the default.
 */
public interface ColorPaint extends Paint2 {

	@ColorInt
	int getColor();
}

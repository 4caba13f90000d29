package unnamed;

import android.support.annotation.ColorInt;

/**
 * ShapePaint with one color. PaintColorUtils.colorOf reads it, and other paints get the default.
 */
public interface ColorPaint extends ShapePaint {

	@ColorInt
	int getColor();
}

/*
 * Common paint settings for drawing styles: optional fill and stroke paints, plus stroke width.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface PaintStyle extends FrameElement {
    @Nullable
    ShapePaint getFillPaint();

    /**
     * line width
     */
    float getStrokeWidth();

    @Nullable
    ShapePaint getStrokePaint();
}

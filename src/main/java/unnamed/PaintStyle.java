package unnamed;

import android.support.annotation.Nullable;

public interface PaintStyle extends FrameElement {
    /**
     * Either paint may be null, so callers must check both before use.
     */
    @Nullable
    Paint2 getFillPaint();

    /**
     * line width
     */
    float getStrokeWidth();

    @Nullable
    Paint2 getStrokePaint();
}

/*
 * Builds a GradientDrawable filled with the given color, shaped as an oval and given a square
 * intrinsic size of size by size pixels, so it draws as a circle at that size.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆形drawable构造工厂
 *
 */
public final class CircleDrawableFactory {
    /**
     * 创建圆形 Drawable
     */
    public static Drawable createCircleDrawable(int color, int size) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        shape.setSize(size, size);
        return shape;
    }
}

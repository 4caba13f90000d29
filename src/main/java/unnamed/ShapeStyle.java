/*
 * Color and corner radius for a shape; BaseShapeStyle fixes the radius at dp17.
 */
package unnamed;

import android.support.annotation.ColorInt;

public interface ShapeStyle {

    @ColorInt
    int getColor();

    int getCornerRadius();
}

/*
 * Colors and a pixel corner radius that ButtonBackground reads in init to build a button's
 * drawables and text colors.
 */
package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.Px;

public interface ButtonTheme {
    @ColorInt
    public int getFill();

    @ColorInt
    public int getTextColor();

    @ColorInt
    public int getPressedFill();

    @ColorInt
    public int getPressedTextColor();

    @Px
    public int getCornerRadius();
}

/*
 * Color theme whose fill, text and icon follow a runtime color set by setColor, starting at blue1.
 * Disabled text and disabled icons use a shadow color that the constructor fixes at white. The
 * icon color composites the runtime color over the level6 base color and also serves as the
 * pressed fill.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public final class MutableDarkTheme extends BaseColorTheme {

    private int color;
    /**
     * Set once in the constructor; no setter changes it.
     */
    private int shadowColor;

    public MutableDarkTheme() {
        this.color = ResourceUtils.getColor(R.color.ui_common_blue1_color);
        this.shadowColor = Color.WHITE;
    }

    @Override
    public final int getStrokeWidth() {
        return ResourceUtils.getDimen(R.dimen.dp1) / 2;
    }

    @Override
    public final int getBackgroundColor() {
        return color;
    }

    @Override
    public final int getPressedColor() {
        return getIconColor();
    }

    @Override
    public final int getDisabledColor() {
        // The disabled fill and pressed text both use white with alpha argument 31.
        return ColorBlendUtils.withAlpha(Color.WHITE, 31);
    }

    @Override
    public final int getTextColor() {
        return color;
    }

    @Override
    public final int getTextPressedColor() {
        return ColorBlendUtils.withAlpha(Color.WHITE, 31);
    }

    @Override
    public final int getTextDisabledColor() {
        return shadowColor;
    }

    @Override
    public final int getIconColor() {
        return ColorBlendUtils.composite(color, ResourceUtils.getColor(R.color.ui_common_level6_base_color));
    }

    @Override
    public final int getIconDisabledColor() {
        return shadowColor;
    }

    @Override
    public final int getIconPressedColor() {
        return ColorBlendUtils.withAlpha(shadowColor, 102);
    }

    @Override
    public final void setColor(@ColorInt int color) {
        this.color = color;
    }
}

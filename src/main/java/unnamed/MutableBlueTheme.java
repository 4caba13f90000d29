/*
 * Color theme whose text and icon colors follow a color set at runtime through setColor, starting
 * at blue1; fill, stroke and disabled colors are fixed. Text uses the stored value as is, the icon
 * composites it over the level6 base color, and pressed text fades it at 0.4 and composites over
 * white. Each getter reads the field on every call, so a setColor shows up on the next read.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public final class MutableBlueTheme extends BaseColorTheme {

    /**
     * Starts as blue1 and is replaced only by setColor.
     */
    private int color;

    public MutableBlueTheme() {
        this.color = ResourceUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public final int getStrokeWidth() {
        // Integer division halves dp1 and rounds down.
        return ResourceUtils.getDimen(R.dimen.dp1) / 2;
    }

    @Override
    public final int getBackgroundColor() {
        return ResourceUtils.getColor(R.color.ui_common_level6_base_color);
    }

    @Override
    public final int getPressedColor() {
        return ResourceUtils.getColor(R.color.ui_common_level6_base_color);
    }

    @Override
    public final int getDisabledColor() {
        return ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_level6_base_color), 0.4f);
    }

    @Override
    public final int getTextColor() {
        return color;
    }

    @Override
    public final int getTextPressedColor() {
        return ColorBlendUtils.composite(ColorBlendUtils.withAlphaRatio(color, 0.4f), Color.WHITE);
    }

    @Override
    public final int getTextDisabledColor() {
        // Disabled text, disabled icons and pressed icons use contrary colors over white and
        // ignore the stored color.
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_level1_contrary_color), Color.WHITE);
    }

    @Override
    public final int getIconColor() {
        return ColorBlendUtils.composite(color, ResourceUtils.getColor(R.color.ui_common_level6_base_color));
    }

    @Override
    public final int getIconDisabledColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_level3_contrary_color), Color.WHITE);
    }

    @Override
    public final int getIconPressedColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_level2_contrary_color), Color.WHITE);
    }

    @Override
    public final void setColor(@ColorInt int color) {
        this.color = color;
    }
}

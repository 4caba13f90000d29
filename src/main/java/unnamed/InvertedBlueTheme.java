/*
 * Color theme with a dp1 stroke where the normal, pressed and disabled-icon colors are one
 * composited blue1 value. Only the disabled fill and the pressed icon change; both fade blue1 with
 * withAlphaRatio at 0.4 first. Text keeps level1_contrary when disabled and fades the same way
 * when pressed.
 */
package unnamed;

import android.graphics.Color;

/**
 * Every color is passed through ColorBlendUtils.composite with white. Blue1 drives the fill and icons,
 * and level1_contrary drives the text.
 */
public final class InvertedBlueTheme extends BaseColorTheme {

    @Override
    public final int getStrokeWidth() {
        return ResourceUtils.getDimen(R.dimen.dp1);
    }

    @Override
    public final int getBackgroundColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }

    @Override
    public final int getPressedColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }

    @Override
    public final int getDisabledColor() {
        // The ratio is applied before compositing with white, so the result is the composite of
        // the faded color, not a faded composite.
        return ColorBlendUtils.composite(ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_blue1_color), 0.4f), Color.WHITE);
    }

    @Override
    public final int getTextColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_level1_contrary_color), Color.WHITE);
    }

    @Override
    public final int getIconColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }

    @Override
    public final int getTextPressedColor() {
        return ColorBlendUtils.composite(ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_level1_contrary_color), 0.4f), Color.WHITE);
    }

    @Override
    public final int getTextDisabledColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_level1_contrary_color), Color.WHITE);
    }

    /**
     * Identical to getIconColor, so a disabled icon looks the same as an enabled one.
     */
    @Override
    public final int getIconDisabledColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }

    @Override
    public final int getIconPressedColor() {
        return ColorBlendUtils.composite(ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_blue1_color), 0.4f), Color.WHITE);
    }
}

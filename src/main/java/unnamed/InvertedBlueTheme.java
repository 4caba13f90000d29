package unnamed;

import android.graphics.Color;

/**
 * Every color is passed through ColorUtils2.composite with white. Blue1 drives the fill and icons,
 * and level1_contrary drives the text.
 */
public final class InvertedBlueTheme extends BaseColorTheme {

    @Override
    public final int getStrokeWidth() {
        return ResourceUtils.getDimen(R.dimen.dp1);
    }

    @Override
    public final int getBackgroundColor() {
        return ColorUtils2.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }

    @Override
    public final int getPressedColor() {
        return ColorUtils2.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }

    @Override
    public final int getDisabledColor() {
        // The alpha ratio is applied before compositing with white, so swapping the two calls
        // would give a different color.
        return ColorUtils2.composite(ColorUtils2.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_blue1_color), 0.4f), Color.WHITE);
    }

    @Override
    public final int getTextColor() {
        return ColorUtils2.composite(ResourceUtils.getColor(R.color.ui_common_level1_contrary_color), Color.WHITE);
    }

    @Override
    public final int getIconColor() {
        return ColorUtils2.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }

    @Override
    public final int getTextPressedColor() {
        // Pressed text is level1_contrary at alpha ratio 0.4, then composited with white.
        return ColorUtils2.composite(ColorUtils2.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_level1_contrary_color), 0.4f), Color.WHITE);
    }

    @Override
    public final int getTextDisabledColor() {
        return ColorUtils2.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }

    @Override
    public final int getIconDisabledColor() {
        return ColorUtils2.composite(ResourceUtils.getColor(R.color.ui_common_level1_contrary_color), Color.WHITE);
    }

    @Override
    public final int getIconPressedColor() {
        return ColorUtils2.composite(ColorUtils2.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_blue1_color), 0.4f), Color.WHITE);
    }
}

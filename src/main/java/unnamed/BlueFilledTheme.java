/*
 * Color theme built on blue1 with a dp1 stroke. Fill, pressed fill, icon, disabled text and
 * disabled icon use blue1 as is, while the disabled fill and the pressed icon pass blue1 through
 * withAlphaRatio at 0.4.
 */
package unnamed;

public final class BlueFilledTheme extends BaseColorTheme {

    @Override
    public final int getStrokeWidth() {
        return ResourceUtils.getDimen(R.dimen.dp1);
    }

    @Override
    public final int getBackgroundColor() {
        return ResourceUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public final int getPressedColor() {
        return ResourceUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public final int getDisabledColor() {
        // Same color and ratio as getIconPressedColor, so the two results are equal.
        return ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_blue1_color), 0.4f);
    }

    /**
     * Text and pressed text both return 0, which as a color int is fully transparent black.
     */
    @Override
    public final int getTextColor() {
        return 0;
    }

    @Override
    public final int getIconColor() {
        return ResourceUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public final int getTextPressedColor() {
        return 0;
    }

    @Override
    public final int getTextDisabledColor() {
        return ResourceUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public final int getIconDisabledColor() {
        return ResourceUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public final int getIconPressedColor() {
        return ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_blue1_color), 0.4f);
    }
}

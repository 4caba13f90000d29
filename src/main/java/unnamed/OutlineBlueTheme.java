/*
 * Outline theme with half of dp1 as the stroke and the hard line color as fill and pressed fill;
 * the disabled fill is that color at ratio 0.4. Text and icon are blue1, pressed text is blue2,
 * disabled text is white1, and disabled and pressed icons are both white2.
 */
package unnamed;

public final class OutlineBlueTheme extends BaseColorTheme {

    @Override
    public final int getStrokeWidth() {
        return ResourceUtils.getDimen(R.dimen.dp1) / 2;
    }

    @Override
    public final int getBackgroundColor() {
        return ResourceUtils.getColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public final int getPressedColor() {
        return ResourceUtils.getColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public final int getDisabledColor() {
        return ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_line_hard_color), 0.4f);
    }

    @Override
    public final int getTextColor() {
        return ResourceUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public final int getTextPressedColor() {
        return ResourceUtils.getColor(R.color.ui_common_blue2_color);
    }

    /**
     * RedOutlineTheme shares the stroke, fill and disabled colors and differs in text and normal
     * icon colors.
     */
    @Override
    public final int getTextDisabledColor() {
        return ResourceUtils.getColor(R.color.ui_common_white1_color);
    }

    @Override
    public final int getIconColor() {
        return ResourceUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public final int getIconDisabledColor() {
        return ResourceUtils.getColor(R.color.ui_common_white2_color);
    }

    @Override
    public final int getIconPressedColor() {
        return ResourceUtils.getColor(R.color.ui_common_white2_color);
    }
}

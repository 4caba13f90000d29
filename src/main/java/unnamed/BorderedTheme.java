/*
 * Color theme around the hard line color, which gives the fill, pressed fill and icon; a 0.6
 * alpha-ratio version gives the disabled fill. Text uses the bg color, and pressed text uses the
 * bg color at ratio 0.6.
 */
package unnamed;

public final class BorderedTheme extends BaseColorTheme {

    @Override
    public final int getStrokeWidth() {
        // Full dp1 stroke, while the outline themes halve dp1.
        return ResourceUtils.getDimen(R.dimen.dp1);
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
        return ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_line_hard_color), 0.6f);
    }

    @Override
    public final int getTextColor() {
        return ResourceUtils.getColor(R.color.ui_common_bg_color);
    }

    @Override
    public final int getTextPressedColor() {
        return ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_bg_color), 0.6f);
    }

    @Override
    public final int getTextDisabledColor() {
        // Disabled text and disabled icons switch to the level1 and level2 base colors rather than
        // faded forms of the normal colors.
        return ResourceUtils.getColor(R.color.ui_common_level1_base_color);
    }

    @Override
    public final int getIconColor() {
        return ResourceUtils.getColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public final int getIconDisabledColor() {
        return ResourceUtils.getColor(R.color.ui_common_level2_base_color);
    }

    @Override
    public final int getIconPressedColor() {
        // Pressed icons switch to the level3 base color instead of fading the line color.
        return ResourceUtils.getColor(R.color.ui_common_level3_base_color);
    }
}

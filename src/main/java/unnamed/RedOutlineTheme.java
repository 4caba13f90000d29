/*
 * Outline theme with half of dp1 as the stroke and the hard line color for fill, pressed fill and
 * icon; the disabled fill is that color at ratio 0.4. Text is red1, and red2 when pressed.
 * Disabled text is white1, and disabled and pressed icons are white2.
 */
package unnamed;

public final class RedOutlineTheme extends BaseColorTheme {

    @Override
    public final int getStrokeWidth() {
        // Integer division halves dp1 and rounds down.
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
        return ResourceUtils.getColor(R.color.ui_common_red1_color);
    }

    @Override
    public final int getTextPressedColor() {
        return ResourceUtils.getColor(R.color.ui_common_red2_color);
    }

    @Override
    public final int getTextDisabledColor() {
        return ResourceUtils.getColor(R.color.ui_common_white1_color);
    }

    @Override
    public final int getIconColor() {
        // The icon matches the fill here, while OutlineBlueTheme's icon matches its text color.
        return ResourceUtils.getColor(R.color.ui_common_line_hard_color);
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

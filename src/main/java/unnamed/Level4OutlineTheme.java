/*
 * Color theme on the level4 base color with half of dp1 as the stroke. Fill and pressed fill are
 * level4, and the disabled fill is level4 at alpha ratio 0.6. Text is fg_z1 and fades to 0.6 when
 * pressed, while disabled text and all icon states use fixed level1, line hard, level2 and level3
 * colors.
 */
package unnamed;

public final class Level4OutlineTheme extends BaseColorTheme {

    @Override
    public final int getStrokeWidth() {
        // Integer division rounds down: a dp1 of 1 px gives 0 and 3 px gives 1.
        return ResourceUtils.getDimen(R.dimen.dp1) / 2;
    }

    @Override
    public final int getBackgroundColor() {
        return ResourceUtils.getColor(R.color.ui_common_level4_base_color);
    }

    @Override
    public final int getPressedColor() {
        return ResourceUtils.getColor(R.color.ui_common_level4_base_color);
    }

    @Override
    public final int getDisabledColor() {
        return ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_level4_base_color), 0.6f);
    }

    @Override
    public final int getTextColor() {
        return ResourceUtils.getColor(R.color.ui_common_fg_z1_color);
    }

    @Override
    public final int getTextPressedColor() {
        return ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_fg_z1_color), 0.6f);
    }

    @Override
    public final int getTextDisabledColor() {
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
        return ResourceUtils.getColor(R.color.ui_common_level3_base_color);
    }
}

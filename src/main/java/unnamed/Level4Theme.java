/*
 * Level4 base color theme with a full dp1 stroke. It shares Level4OutlineTheme's icon and disabled
 * text colors, but it fades the disabled fill at 0.4 instead of 0.6.
 */
package unnamed;

public final class Level4Theme extends BaseColorTheme {

    @Override
    public final int getStrokeWidth() {
        return ResourceUtils.getDimen(R.dimen.dp1);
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
        return ColorBlendUtils.withAlphaRatio(ResourceUtils.getColor(R.color.ui_common_level4_base_color), 0.4f);
    }

    /**
     * Text and pressed text both return 0, a fully transparent color int.
     */
    @Override
    public final int getTextColor() {
        return 0;
    }

    @Override
    public final int getTextPressedColor() {
        return 0;
    }

    @Override
    public final int getTextDisabledColor() {
        return ResourceUtils.getColor(R.color.ui_common_level1_base_color);
    }

    /**
     * Icons use line hard normally, level2 base when disabled and level3 base when pressed.
     */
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

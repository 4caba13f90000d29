/*
 * Button theme whose fill is the level2 base color over white. The pressed fill is the content fg
 * alpha 8 color over white, and the text is the content fg alpha 56 color over white.
 */
package unnamed;

import android.graphics.Color;

public final class GrayButtonTheme extends BaseButtonTheme {
    @Override
    public final int getPressedFill() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_content_fg_color_alpha_8), Color.WHITE);
    }

    @Override
    public final int getFill() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_level2_base_color), Color.WHITE);
    }

    @Override
    public final int getTextColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_content_fg_color_alpha_56), Color.WHITE);
    }
}

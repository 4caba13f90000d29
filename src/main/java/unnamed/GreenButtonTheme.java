/*
 * Button theme shaped like the blue outline one but green: green1 over white for fill and text,
 * and green3 over white for the pressed fill.
 */
package unnamed;

import android.graphics.Color;

public final class GreenButtonTheme extends BaseButtonTheme {

    @Override
    public final int getPressedFill() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_green3_color), Color.WHITE);
    }

    @Override
    public final int getFill() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_green1_color), Color.WHITE);
    }

    @Override
    public final int getTextColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_green1_color), Color.WHITE);
    }
}

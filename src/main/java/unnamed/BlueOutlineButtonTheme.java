/*
 * Button theme on blue: the normal fill and the text are both blue1 composited with white, and the
 * pressed fill uses blue3. The radius and the pressed text color come from the base class.
 */
package unnamed;

import android.graphics.Color;

public final class BlueOutlineButtonTheme extends BaseButtonTheme {
    @Override
    public final int getPressedFill() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_blue3_color), Color.WHITE);
    }

    @Override
    public final int getFill() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }

    @Override
    public final int getTextColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }
}

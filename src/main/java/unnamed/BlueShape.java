/*
 * Shape style whose color is blue1 composited with white.
 */
package unnamed;

import android.graphics.Color;

public final class BlueShape extends BaseShapeStyle {

    @Override
    public final int getColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_blue1_color), Color.WHITE);
    }
}

/*
 * Shape style whose color is the level2 base color composited with white.
 */
package unnamed;

import android.graphics.Color;

public final class Level2Shape extends BaseShapeStyle {

    @Override
    public final int getColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_level2_base_color), Color.WHITE);
    }
}

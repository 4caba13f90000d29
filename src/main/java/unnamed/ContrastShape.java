/*
 * Shape style whose color is level1_contrary composited with white; the radius comes from the base
 * class.
 */
package unnamed;

import android.graphics.Color;

public final class ContrastShape extends BaseShapeStyle {

    @Override
    public final int getColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_level1_contrary_color), Color.WHITE);
    }
}

/*
 * Base for button themes. Subclasses inherit a corner radius, which is resolved once at class
 * initialization, and a pressed text color built from level1_contrary composited with white.
 */
package unnamed;

import android.graphics.Color;

abstract class BaseButtonTheme implements ButtonTheme {
    private static final int cornerRadius = ResourceUtils.getDimen(R.dimen.dp3);

    @Override
    public int getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public int getPressedTextColor() {
        return ColorBlendUtils.composite(ResourceUtils.getColor(R.color.ui_common_level1_contrary_color), Color.WHITE);
    }
}

/*
 * Defaults for color themes: zero elevation and ripple color, the hard line color as the divider,
 * and a setColor that ignores its argument unless a subclass overrides it.
 */
package unnamed;

import android.support.annotation.ColorInt;

abstract class BaseColorTheme implements ColorTheme {

    @Override
    public int getElevation() {
        return 0;
    }

    @Override
    public int getDividerColor() {
        return ResourceUtils.getColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getRippleColor() {
        return 0;
    }

    @Override
    public void setColor(@ColorInt int color) {
    }
}

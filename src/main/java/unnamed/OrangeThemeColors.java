/*
 * Supplies the orange palette to BaseButtonTheme. The pressed fill uses orange3, while fill and
 * text both use orange1, each passed through ColorBlendUtils.resolveColor with -1.
 */
package unnamed;

import com.pnf.dex2jar4;

public final class OrangeThemeColors extends BaseButtonTheme {
    @Override
    public final int getPressedFill() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return ColorBlendUtils.resolveColor(ResourceUtils.getColor(R.color.ui_common_orange3_color), -1);
    }

    @Override
    public final int getFill() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return ColorBlendUtils.resolveColor(ResourceUtils.getColor(R.color.ui_common_orange1_color), -1);
    }

    @Override
    public final int getTextColor() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return ColorBlendUtils.resolveColor(ResourceUtils.getColor(R.color.ui_common_orange1_color), -1);
    }
}

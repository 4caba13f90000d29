/*
 * Same shape as the orange theme but with red colors: red3 for the pressed fill and red1 for both
 * fill and text, each resolved through ColorBlendUtils.resolveColor with -1.
 */
package unnamed;

import com.pnf.dex2jar4;

public final class RedThemeColors extends BaseButtonTheme {
    @Override
    public final int getPressedFill() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return ColorBlendUtils.resolveColor(ResourceUtils.getColor(R.color.ui_common_red3_color), -1);
    }

    @Override
    public final int getFill() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return ColorBlendUtils.resolveColor(ResourceUtils.getColor(R.color.ui_common_red1_color), -1);
    }

    @Override
    public final int getTextColor() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return ColorBlendUtils.resolveColor(ResourceUtils.getColor(R.color.ui_common_red1_color), -1);
    }
}

/*
 * Dialog item style with the blue1 colour and the bold default typeface; DefaultItemStyle differs
 * only in typeface.
 */
package unnamed;

import android.graphics.Typeface;

public final class BoldItemStyle implements DialogItemStyle {
    @Override
    public final int getColorResId() {
        return R.color.ui_common_blue1_color;
    }

    @Override
    public final Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}

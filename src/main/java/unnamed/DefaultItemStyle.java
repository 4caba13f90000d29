/*
 * Fallback dialog item style with the blue1 colour and the regular default typeface, assigned by
 * DialogItemAdapter to items that have no style.
 */
package unnamed;

import android.graphics.Typeface;

public final class DefaultItemStyle implements DialogItemStyle {
    @Override
    public final int getColorResId() {
        return R.color.ui_common_blue1_color;
    }

    @Override
    public final Typeface getTypeface() {
        return Typeface.DEFAULT;
    }
}

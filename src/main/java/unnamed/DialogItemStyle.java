/*
 * Styling contract for one dialog list item: a colour resource id and a typeface.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.annotation.ColorRes;

public interface DialogItemStyle {
    @ColorRes
    int getColorResId();

    Typeface getTypeface();
}

/*
 * Mutable box for one Drawable, null until a caller sets it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableHolder {
    public Drawable drawable = null;
}

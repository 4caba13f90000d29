/*
 * Wraps a system pointer icon in an untyped holder so callers can use it on any API level.
 * PointerIcon exists from API 24, and on older devices the holder carries null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.PointerIcon;

public final class PointerIconHolder {
    public Object icon;

    private PointerIconHolder(Object icon) {
        this.icon = icon;
    }

    public static PointerIconHolder getSystemPointerIcon(Context context, int type) {
        if (Build.VERSION.SDK_INT >= 24) {
            return new PointerIconHolder(PointerIcon.getSystemIcon(context, type));
        }
        return new PointerIconHolder(null);
    }
}

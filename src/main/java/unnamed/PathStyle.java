/*
 * Paint style whose geometry comes from an optional PropertySource path.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface PathStyle extends PaintStyle {
    @Nullable
    PropertySource getPath();
}

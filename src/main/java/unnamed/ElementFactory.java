/*
 * Creates paints and path sources for drawing elements; DefaultElementFactory returns new canvas
 * objects.
 */
package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public interface ElementFactory {
    @NonNull
    ShapePaint createSolidColor(@ColorInt int color);

    @NonNull
    PropertySource createPath(@NonNull float[] path);

    @NonNull
    ShapePaint createMosaic();
}

/*
 * Implements ElementFactory by building a new concrete canvas object on every call: a solid-color
 * paint, a time-indexed point path over the given float array, or a mosaic paint.
 */
package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.taobao.tixel.dom.nle.impl.canvas.BackdropMosaic;
import com.taobao.tixel.dom.nle.impl.canvas.DefaultSolidColor;
import com.taobao.tixel.dom.nle.impl.canvas.TimedPointPath2D;

public final class DefaultElementFactory implements ElementFactory {
    @NonNull
    @Override
    public final ShapePaint createSolidColor(@ColorInt int color) {
        return new DefaultSolidColor(color);
    }

    @NonNull
    @Override
    public final PropertySource createPath(@NonNull final float[] path) {
        return new TimedPointPath2D(path);
    }

    @NonNull
    @Override
    public final ShapePaint createMosaic() {
        return new BackdropMosaic();
    }
}

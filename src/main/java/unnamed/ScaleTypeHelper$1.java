/*
 * Chooses how a stream is scaled in its render. Screen-cast streams and horizontally oriented
 * streams fit inside the view; all other streams, and a null stream, fill it.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.Orientation;

public final class ScaleTypeHelper$1 implements IConfRender.ScaleTypeProvider {

    @Override
    public final IConfRender.ScaleType getScaleType(ConfStream stream) {
        if (stream == null) {
            return IConfRender.ScaleType.SCALE_ASPECT_FILL;
        }
        if (ConfStringUtils.equalsNullSafe(stream.type, "screen-cast")) {
            return IConfRender.ScaleType.SCALE_ASPECT_FIT;
        }
        if (stream.orientation == Orientation.Horizontal) {
            return IConfRender.ScaleType.SCALE_ASPECT_FIT;
        }
        return IConfRender.ScaleType.SCALE_ASPECT_FILL;
    }

    @Override
    public final IConfRender.ScaleType getDefaultScaleType() {
        // With no stream to judge, fit is the default.
        return IConfRender.ScaleType.SCALE_ASPECT_FIT;
    }
}

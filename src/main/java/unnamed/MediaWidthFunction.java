/*
 * Returns the width encoded in a media id string given as the first argument, or 0 when the
 * argument is missing, not a String or not a media id.
 */
package unnamed;

import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdManager;

public final class MediaWidthFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] orderId, RuntimeContext runtimeContext) {
        int with = 0;
        try {
            if (orderId.length > 0 && (orderId[0] instanceof String)) {
                String mergeOrder = (String) orderId[0];
                if (MediaIdManager.isMediaIdString(mergeOrder)) {
                    MediaId mediaId = MediaIdManager.transferToMediaIdObj(mergeOrder);
                    with = mediaId.getWidth();
                }
            }
        } catch (Throwable e) {
            LogUtil.info("DXDtMediaWidthParser", e.getMessage());
        }
        return with;
    }
}

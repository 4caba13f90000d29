/*
 * Message-backed track model whose numeric id comes from the "mid" extra, falling back to 0.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

public final class MessageTrackModel extends TrackModel {
    public Message message;

    public final long computeTrackId() {
        return NumberUtils.parseLong(getExtra("mid"), 0L);
    }
}

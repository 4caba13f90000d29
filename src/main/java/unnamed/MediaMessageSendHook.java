package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

/** Resolves the media id that a media message is sent with. */
public abstract class MediaMessageSendHook {
    public abstract void resolveMediaId(Message message, String mediaId, Callback<String> callback);
}

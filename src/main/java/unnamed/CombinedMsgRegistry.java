package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.concurrent.ConcurrentHashMap;

/** Which combined row each message (by id) is shown in. */
public final class CombinedMsgRegistry {
    private static final ConcurrentHashMap<Long, CombinedMsgModel> MODELS = new ConcurrentHashMap<Long, CombinedMsgModel>();

    private CombinedMsgRegistry() {
    }

    static void register(Message message, CombinedMsgModel model) {
        MODELS.put(message.messageId(), model);
    }

    /** The combined row of the message; null when it is shown on its own. */
    public static CombinedMsgModel getCombinedModel(Message message) {
        return message == null ? null : MODELS.get(message.messageId());
    }
}

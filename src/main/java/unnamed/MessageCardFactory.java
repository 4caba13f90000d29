package unnamed;

import com.alibaba.wukong.im.Message;

/** Makes the card of a message; none without a message. */
public final class MessageCardFactory {
    private MessageCardFactory() {
    }

    public static MessageCard create(Message message, String conversationId) {
        return message == null ? null : new MessageCard(message, conversationId);
    }
}

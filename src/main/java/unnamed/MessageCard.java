package unnamed;

import com.alibaba.wukong.im.Message;

/** A card that shows one message of a conversation. */
public final class MessageCard {
    public final Message message;
    public final String conversationId;

    MessageCard(Message message, String conversationId) {
        this.message = message;
        this.conversationId = conversationId;
    }
}

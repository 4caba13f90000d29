package unnamed;

import com.alibaba.wukong.im.Conversation;

/** The target of a conversation in the statistics: "single" or "group", empty without one. */
public final class ConversationIdUtils {
    private ConversationIdUtils() {
    }

    public static String getStatisticTarget(Conversation conversation) {
        if (conversation == null) {
            return "";
        }
        return conversation.type() == Conversation.TYPE_SINGLE ? "single" : "group";
    }

    /** The target that a send out of the conversation is counted under. */
    public static String getReceiverId(Conversation conversation) {
        return getStatisticTarget(conversation);
    }

    /** The conversation's id, or null without one. */
    public static String getConversationId(Conversation conversation) {
        return conversation == null ? null : conversation.conversationId();
    }
}

package unnamed;

import com.alibaba.wukong.im.Conversation;

/** Conversation facts the encryption steps rest on. */
public final class ConversationUtil {
    private ConversationUtil() {
    }

    /** A conversation to encrypt for must have an id. */
    public static void checkConversation(Conversation conversation) {
        if (conversation == null || conversation.conversationId() == null) {
            throw new IllegalStateException("conversation invalid");
        }
    }

    /** Single chat ids are the two user ids joined by ':'; group ids have no ':'. */
    public static boolean isSingleChat(String conversationId) {
        return conversationId != null && conversationId.indexOf(':') > 0;
    }
}

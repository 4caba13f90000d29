package unnamed;

import com.alibaba.wukong.im.Conversation;

/** Whether a conversation holds a live show (extension "live" set to "1"). */
public final class ConversationTypeUtils {
    private ConversationTypeUtils() {
    }

    public static boolean isLiveConversation(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("live"));
    }
}

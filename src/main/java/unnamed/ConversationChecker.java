package unnamed;

import com.alibaba.wukong.im.Conversation;

/** Conversations that the chat shows in its fixed style: the special ones (tag 4), whose theme can't change. */
public final class ConversationChecker {
    private ConversationChecker() {
    }

    public static boolean isSpecial(Conversation conversation) {
        return conversation != null && conversation.tag() == 4L;
    }
}

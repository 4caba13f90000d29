package unnamed;

import com.alibaba.wukong.im.Conversation;

/** Whether the list names the sender in front of a conversation's last message (extension "showSender" set to "1"). */
public final class SenderNameRules {
    private SenderNameRules() {
    }

    public static boolean showsSenderName(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("showSender"));
    }
}

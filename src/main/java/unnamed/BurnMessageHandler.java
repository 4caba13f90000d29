package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;

/**
 * A burn-after-reading conversation that was cleared: cleared and hidden, it leaves the list too.
 */
public final class BurnMessageHandler {
    private BurnMessageHandler() {
    }

    public static void handleBurn(ConversationImpl conversation, boolean isSender, boolean isClearAndHide) {
        if (conversation != null && isClearAndHide) {
            conversation.setStatus(Conversation.ConversationStatus.HIDE);
        }
    }
}

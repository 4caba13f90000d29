package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;

import java.util.List;

/**
 * Watches incoming IM messages for the live module: a message from someone else in a conversation
 * that shows a running live puts the live red dot on that conversation.
 */
public final class LiveImMessageListener implements MessageListener {
    private static final LiveImMessageListener INSTANCE = new LiveImMessageListener();

    private LiveImMessageListener() {
    }

    public static LiveImMessageListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAdded(List<Message> messages, DataType type) {
        if (messages == null) {
            return;
        }
        long self = UserAccountManager.getInstance().getUid();
        for (Message message : messages) {
            Conversation conversation = message == null ? null : message.conversation();
            if (conversation == null || message.senderId() == self) {
                continue;
            }
            if (LiveStartHelper.findLiveSession(conversation) != null) {
                RedDotHelper.setRedDot(conversation.conversationId(), true);
            }
        }
    }

    @Override
    public void onRemoved(List<Message> messages) {
    }

    @Override
    public void onChanged(List<Message> messages) {
    }
}

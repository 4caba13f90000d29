package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.List;

/**
 * Watches the conversation of a live for what ends it: a live end message (a message whose
 * "liveEndAction" extension is set; the value is the reason) and the user leaving the conversation
 * (its status). start() registers the IM listeners, start(cid) names the conversation, release()
 * unregisters. Messages of other conversations reach onMessageReceived when shouldAcceptCid says so.
 */
public abstract class LiveConversationWatcher {
    /** The message extension that marks a live end message; its value is the end reason. */
    public static final String END_ACTION_KEY = "liveEndAction";

    protected String listenCid;
    private boolean started;

    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onAdded(List<Message> messages, DataType type) {
            if (messages == null) {
                return;
            }
            for (Message message : messages) {
                String action = message == null ? null : message.extension(END_ACTION_KEY);
                if (TextUtils.isEmpty(action) || message.conversation() == null) {
                    continue;
                }
                String cid = message.conversation().conversationId();
                if (TextUtils.equals(cid, listenCid) || shouldAcceptCid(cid)) {
                    onMessageReceived(action, message);
                }
            }
        }

        @Override
        public void onRemoved(List<Message> messages) {
        }

        @Override
        public void onChanged(List<Message> messages) {
        }
    };

    private final ConversationChangeListener changeListener = new ConversationChangeListener() {
        @Override
        public void onStatusChanged(List<Conversation> conversations) {
            if (conversations == null) {
                return;
            }
            for (Conversation conversation : conversations) {
                if (conversation != null && TextUtils.equals(conversation.conversationId(), listenCid)) {
                    LiveConversationWatcher.this.onStatusChanged(conversation.status());
                }
            }
        }
    };

    /** Registers the listeners; a second call changes nothing. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);
        IMEngine.getIMService(ConversationService.class).addConversationChangeListener(changeListener);
    }

    /** Watches this conversation from now on. */
    public void start(String cid) {
        listenCid = cid;
    }

    public void release() {
        if (!started) {
            return;
        }
        started = false;
        IMEngine.getIMService(MessageService.class).removeMessageListener(messageListener);
        IMEngine.getIMService(ConversationService.class).removeConversationChangeListener(changeListener);
    }

    /** Whether an end message of another conversation than the watched one is passed on. */
    public boolean shouldAcceptCid(String cid) {
        return false;
    }

    protected void onMessageReceived(String action, Message message) {
    }

    protected void onStatusChanged(Conversation.ConversationStatus status) {
    }
}

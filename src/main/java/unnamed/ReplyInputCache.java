package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The messages that the text being typed replies to, those whose quote the input already holds,
 * and the sender to mention with the reply.
 */
public class ReplyInputCache {
    private final List<Message> messages = new ArrayList<>();
    private final Set<Long> quoted = new HashSet<>();
    /** The sender of the message replied to last; 0 when there is none. */
    public long replyToUid;

    public void add(Message message) {
        if (message != null && !isTarget(message)) {
            messages.add(message);
        }
    }

    private boolean isTarget(Message message) {
        for (Message m : messages) {
            if (m.messageId() == message.messageId()) {
                return true;
            }
        }
        return false;
    }

    /** The input already quotes the message: a second reply to it adds no second quote. */
    public boolean contains(Message message) {
        return message != null && quoted.contains(message.messageId());
    }

    /** The reply targets' quotes are in the input now. */
    public void markQuoted() {
        for (Message m : messages) {
            quoted.add(m.messageId());
        }
    }

    /** A chat screen replies to one message at a time: it replaces the earlier one and its quote. */
    public void setReplyMessage(Message message) {
        if (message != null && isTarget(message) && messages.size() == 1) {
            return;
        }
        clear();
        add(message);
    }

    public boolean hasQuote(Message message) {
        return contains(message);
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void clear() {
        messages.clear();
        quoted.clear();
        replyToUid = 0L;
    }
}

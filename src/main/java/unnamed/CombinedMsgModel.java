package unnamed;

import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages of a chat shown as one combined row: the first is the base, the combine type tells
 * which combiner made it, and it holds at most maxCount messages. Building one files its messages
 * in the {@link CombinedMsgRegistry}.
 */
public class CombinedMsgModel {
    private final int maxCount;
    private final int combineType;
    private final List<Message> messages = new ArrayList<Message>();
    public MsgDisplayType displayType;
    /** What the combiner keeps with the model (such as the rule that joined it). */
    public Object extra;

    public CombinedMsgModel(int maxCount, Message first, Message second, int combineType) {
        this.maxCount = maxCount;
        this.combineType = combineType;
        add(first);
        add(second);
    }

    private void add(Message message) {
        if (message != null) {
            messages.add(message);
            CombinedMsgRegistry.register(message, this);
        }
    }

    public Message getBaseMessage() {
        return messages.isEmpty() ? null : messages.get(0);
    }

    public int getCombineType() {
        return combineType;
    }

    public List<Message> getMessages() {
        return Collections.unmodifiableList(new ArrayList<Message>(messages));
    }

    /** Whether another message fits. */
    boolean hasRoom() {
        return messages.size() < maxCount;
    }
}

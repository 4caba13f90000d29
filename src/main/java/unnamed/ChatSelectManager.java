package unnamed;

import android.view.View;

import com.alibaba.wukong.im.Message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chat's multi-select mode: the messages chosen (by id, in the order chosen) and how far the rows shift
 * to show their check boxes.
 */
public class ChatSelectManager {
    public final Map<Long, Message> selectedMessages = new LinkedHashMap<Long, Message>();
    private final float maxOffset;

    public ChatSelectManager(float maxOffset) {
        this.maxOffset = maxOffset;
    }

    public float getMaxOffset() {
        return maxOffset;
    }

    public boolean isSelected(Message message) {
        return message != null && selectedMessages.containsKey(message.messageId());
    }

    /** Adds or drops the message; the row's view shows the choice. */
    public void select(Message message, boolean select, View rowView) {
        if (message == null) {
            return;
        }
        if (select) {
            selectedMessages.put(message.messageId(), message);
        } else {
            selectedMessages.remove(message.messageId());
        }
        if (rowView != null) {
            rowView.setSelected(select);
        }
    }
}

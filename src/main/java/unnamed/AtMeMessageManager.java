package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages that mention the user, newest first, as the mentions page loaded them; kept while
 * the page lives.
 */
public final class AtMeMessageManager {
    private static final AtMeMessageManager INSTANCE = new AtMeMessageManager();
    private final List<Message> messages = new ArrayList<>();

    private AtMeMessageManager() {
    }

    public static AtMeMessageManager getInstance() {
        return INSTANCE;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void clear() {
        messages.clear();
    }
}

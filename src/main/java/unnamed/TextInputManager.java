package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The chat input's state: the message replied to, a pending markdown reply and the people mentioned. */
public class TextInputManager {
    public final ReplyInputCache replyCache;
    public final MarkdownInputCache markdownCache = new MarkdownInputCache();
    private final Map<Long, String> atUidMap = new HashMap<>();

    public TextInputManager(ReplyInputCache replyCache) {
        this.replyCache = replyCache;
    }

    /** The people the reply mentions replace the earlier ones; null clears them. */
    public void setAtUidMap(Map<Long, String> atUids) {
        atUidMap.clear();
        if (atUids != null) {
            atUidMap.putAll(atUids);
        }
    }

    public Map<Long, String> getAtUidMap() {
        return atUidMap;
    }
}

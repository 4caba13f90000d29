package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The chat item handlers by item type key; the reply draft's (type 17) is there from the start. */
public final class ConversationItemHandlers {
    private static final ConversationItemHandlers INSTANCE = new ConversationItemHandlers();

    private final Map<ItemTypeKey, ConversationItemHandler> handlers = new ConcurrentHashMap<>();

    private ConversationItemHandlers() {
        handlers.put(new ItemTypeKey(17, ""), new ReplyDraftItemHandler());
    }

    public static ConversationItemHandlers getInstance() {
        return INSTANCE;
    }

    /** The handler of the item kind; null when none handles it. */
    public ConversationItemHandler getHandler(ItemTypeKey key) {
        return key == null ? null : handlers.get(key);
    }
}

package unnamed;

import java.util.Map;

/** The conversation whose file space a space is, from the spaces seen this run. */
public final class ConversationHelper {
    private static final ConversationHelper INSTANCE = new ConversationHelper();

    private ConversationHelper() {
    }

    public static ConversationHelper getInstance() {
        return INSTANCE;
    }

    public String getConversationId(String spaceId) {
        if (spaceId == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : SpaceCacheManager.getInstance().conversationSpaces.entrySet()) {
            if (spaceId.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}

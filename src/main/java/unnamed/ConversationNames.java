package unnamed;

import android.text.TextUtils;

/** The title a conversation row shows: its own title, or its id while it has none. */
public final class ConversationNames {
    private ConversationNames() {
    }

    public static String getDisplayTitle(String conversationId, String title) {
        return TextUtils.isEmpty(title) ? (conversationId == null ? "" : conversationId) : title;
    }
}

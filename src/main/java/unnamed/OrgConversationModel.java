package unnamed;

import java.util.Map;

/** An organisation's group conversation as the cloud space sees it: its id, title and extension (which holds its space ids). */
public class OrgConversationModel {
    public String conversationId;
    public String title;
    public Map<String, String> extension;
}

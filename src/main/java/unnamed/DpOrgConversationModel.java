package unnamed;

import java.util.Map;

/** A department group conversation as the cloud space sees it: its extension, which holds its space ids. */
public class DpOrgConversationModel {
    public Map<String, String> extension;
}

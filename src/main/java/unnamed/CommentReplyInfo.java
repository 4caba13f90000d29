package unnamed;

import java.util.Map;

/**
 * What a reply to a message's comment puts into the chat input: the quoted text, and the people
 * it mentions (uid to the name shown after "@").
 */
public class CommentReplyInfo {
    public String quotedContent;
    public Map<Long, String> atUids;
}

/*
 * Copies the comments of a CommentUnreadModel into a new list; a null model or comment list gives
 * an empty result, never null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The unread comments on the user's dings. */
public class ConversationResult {
    public final List<CommentRemind> comments = new ArrayList<>();

    public static ConversationResult fromIdl(CommentUnreadModel model) {
        ConversationResult result = new ConversationResult();
        if (model != null && model.comments != null) {
            result.comments.addAll(model.comments);
        }
        return result;
    }
}

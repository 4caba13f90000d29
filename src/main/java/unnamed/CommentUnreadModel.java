package unnamed;

import java.util.List;

/** The unread comments on the user's dings, as the server lists them. */
public class CommentUnreadModel {
    public List<CommentRemind> comments;
}

package unnamed;

/** An unread comment on a ding, kept until the comments are read. */
public class CommentRemind {
    public Long dingId;
    public Long commentId;
}

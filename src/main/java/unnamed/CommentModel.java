package unnamed;

/** A comment or like on a space file, as the back end answers it. */
public class CommentModel {
    public long id;
    public String objectId;
    public int domain;
    public long creatorId;
    public String content;
    public long createTime;
}

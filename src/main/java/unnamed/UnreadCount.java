package unnamed;

/** A tab's badge numbers: unread dings and unread comments. */
public class UnreadCount {
    public int dingCount;
    public int commentCount;

    public static UnreadCount fromIdl(BadgeInfoModel model) {
        return model == null ? null : of(model.dingCount, model.commentCount);
    }

    public static UnreadCount fromIdl(BadgeModel model) {
        return model == null ? null : of(model.dingCount, model.commentCount);
    }

    private static UnreadCount of(Integer dings, Integer comments) {
        UnreadCount count = new UnreadCount();
        count.dingCount = dings == null ? 0 : dings;
        count.commentCount = comments == null ? 0 : comments;
        return count;
    }
}

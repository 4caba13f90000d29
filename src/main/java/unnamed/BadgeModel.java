package unnamed;

/** The server's badge numbers of the second tab: unread dings and unread comments. */
public class BadgeModel {
    public Integer dingCount;
    public Integer commentCount;
}

package unnamed;

/** The server's badge numbers of the ding tab: unread dings and unread comments. */
public class BadgeInfoModel {
    public Integer dingCount;
    public Integer commentCount;
}

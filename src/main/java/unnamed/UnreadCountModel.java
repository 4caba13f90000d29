package unnamed;

/** The server's count of unread dings. */
public class UnreadCountModel {
    public Integer count;
}

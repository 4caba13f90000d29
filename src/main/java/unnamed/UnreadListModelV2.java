package unnamed;

/** The server's unread dings and comments. */
public class UnreadListModelV2 {
}

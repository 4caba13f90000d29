package unnamed;

/** The server's list of unread dings. */
public class UnreadListModel {
}

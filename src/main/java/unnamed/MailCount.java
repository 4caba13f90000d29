package unnamed;

/** The mail counts of one account: mails that arrived since the user last looked, and unread mails. */
public class MailCount {
    public int newCount;
    public int unreadCount;
}

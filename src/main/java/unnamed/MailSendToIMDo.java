package unnamed;

/** A mail to share into a chat: its id, subject, sender and summary. */
public class MailSendToIMDo {
    public String mailId;
    public String subject;
    public String from;
    public String summary;
}

package unnamed;

/** The back end's answer to a published group announcement: the id of the message that carries it. */
public class AnnounceSendResult {
    public String messageId;
}

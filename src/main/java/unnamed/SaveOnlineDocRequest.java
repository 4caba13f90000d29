package unnamed;

/** Asks to save an online document edited from a chat message. */
public class SaveOnlineDocRequest {
    public long spaceId;
    public String fileId;
    public long msgId;
}

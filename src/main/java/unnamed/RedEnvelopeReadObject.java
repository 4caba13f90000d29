package unnamed;

/** One red envelope of a chat that the user has seen. */
public class RedEnvelopeReadObject {
    public String conversationId;
    public String clusterId;
    public long senderId;
}

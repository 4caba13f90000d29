package unnamed;

/** One red envelope to mark read, as the back end takes it. */
public class RedEnvelopeReadModel {
    public String conversationId;
    public String clusterId;
    public long senderId;
}

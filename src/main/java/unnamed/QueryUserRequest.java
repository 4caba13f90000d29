package unnamed;

/** Asks who of a live's linked conversations may take part: the live's conversation and uuid. */
public class QueryUserRequest {
    public String cid;
    public String liveUuid;
}

package unnamed;

/** Asks for the ids of a live's linked viewers: the live's conversation and uuid. */
public class ListLiveIdsRequest {
    public String cid;
    public String liveUuid;
}

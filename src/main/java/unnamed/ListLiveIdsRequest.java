package unnamed;

/** Live-room server model: ListLiveIdsRequest. */
public class ListLiveIdsRequest {
}

package unnamed;

/** Live-room server model: QueryLiveTagsRequest. */
public class QueryLiveTagsRequest {
}

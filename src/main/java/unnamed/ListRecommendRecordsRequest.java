package unnamed;

/** Live-room server model: ListRecommendRecordsRequest. */
public class ListRecommendRecordsRequest {
}

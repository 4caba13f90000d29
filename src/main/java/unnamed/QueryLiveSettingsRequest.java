package unnamed;

/** Live-room server model: QueryLiveSettingsRequest. */
public class QueryLiveSettingsRequest {
}

package unnamed;

/** Live-room server model: GetLiveInfoRequest. */
public class GetLiveInfoRequest {
}

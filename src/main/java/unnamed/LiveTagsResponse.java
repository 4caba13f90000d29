package unnamed;

/** Live-room server model: LiveTagsResponse. */
public class LiveTagsResponse {
}

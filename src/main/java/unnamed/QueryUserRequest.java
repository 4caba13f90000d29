package unnamed;

/** Live-room server model: QueryUserRequest. */
public class QueryUserRequest {
}

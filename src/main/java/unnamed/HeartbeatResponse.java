package unnamed;

/** Live-room server model: HeartbeatResponse. */
public class HeartbeatResponse {
}

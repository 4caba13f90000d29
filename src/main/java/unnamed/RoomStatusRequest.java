package unnamed;

/** Live-room server model: RoomStatusRequest. */
public class RoomStatusRequest {
}

package unnamed;

/** Live-room server model: RoomStatusResponse. */
public class RoomStatusResponse {
}

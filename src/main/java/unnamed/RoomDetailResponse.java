package unnamed;

/** Live-room server model: RoomDetailResponse. */
public class RoomDetailResponse {
}

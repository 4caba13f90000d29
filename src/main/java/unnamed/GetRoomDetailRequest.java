package unnamed;

/** Live-room server model: GetRoomDetailRequest. */
public class GetRoomDetailRequest {
}

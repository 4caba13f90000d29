package unnamed;

/** The live server's details of one live: as a room's details, its info and its figures. */
public class LiveDetailResponse extends RoomDetailResponse {
}

package unnamed;

/** Asks the live server for a live room's details: the live's conversation and uuid. */
public class GetRoomDetailRequest {
    public String cid;
    public String uuid;
}

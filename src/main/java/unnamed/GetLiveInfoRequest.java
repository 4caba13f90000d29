package unnamed;

/** Asks the live server for the live state of a conversation, from this device's model. */
public class GetLiveInfoRequest {
    public String cid;
    public String model;
}

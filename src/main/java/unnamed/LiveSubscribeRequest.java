package unnamed;

/** Subscribes a viewer to a live: the live's conversation and uuid. */
public class LiveSubscribeRequest {
    public String conversationId;
    public String uuid;
}

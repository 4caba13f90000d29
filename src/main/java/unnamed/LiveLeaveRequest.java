package unnamed;

/** A viewer leaves a live: the live's conversation and uuid. */
public class LiveLeaveRequest {
    public String conversationId;
    public String uuid;
}

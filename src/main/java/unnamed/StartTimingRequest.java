package unnamed;

/**
 * The start of a viewing-time count for a live stream: the channel, this client, the kind of
 * live, and the token of this session.
 */
public class StartTimingRequest {
    public String channelId;
    public String clientUuid;
    public int liveType;
    public String timingToken;
}

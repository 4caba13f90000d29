package unnamed;

import java.io.Serializable;

/**
 * Ends the timing of a live stream's viewing: the channel, the viewer's client, the kind of live
 * stream and the token its heartbeats carried.
 */
public class EndTimingRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public String channelId;
    public String clientUuid;
    public int liveType;
    public String timingToken;
}

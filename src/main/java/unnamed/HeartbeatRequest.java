package unnamed;

import java.io.Serializable;

/**
 * A viewer's periodic heartbeat while a live stream plays, naming the same timing as
 * EndTimingRequest.
 */
public class HeartbeatRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public String channelId;
    public String clientUuid;
    public int liveType;
    public String timingToken;
}

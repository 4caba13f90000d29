// Stand-in for the video conference SDK's record of a participant who publishes.
package com.alivc.live.conf;

public class AlivcVideoConfParticipantInfo {
    private final String userId;
    private final String streamId;

    public AlivcVideoConfParticipantInfo(String userId, String streamId) {
        this.userId = userId;
        this.streamId = streamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStreamId() {
        return streamId;
    }
}

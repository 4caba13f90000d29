// Stand-in for the video conference SDK's subscription target: a user's stream of one type.
package com.alivc.live.conf;

public class AlivcVideoConfSubscribeInfo {
    private final String userId;
    private final String streamId;
    private final AlivcVideoConfConstants.AlivcVideoConfVideoStreamType streamType;

    public AlivcVideoConfSubscribeInfo(String userId, String streamId,
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType streamType) {
        this.userId = userId;
        this.streamId = streamId;
        this.streamType = streamType;
    }

    public String getUserId() {
        return userId;
    }

    public String getStreamId() {
        return streamId;
    }

    public AlivcVideoConfConstants.AlivcVideoConfVideoStreamType getStreamType() {
        return streamType;
    }
}

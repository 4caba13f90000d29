// Stand-in for the video conference SDK's status of a participant: its id and whether its microphone is on.
package com.alivc.live.conf;

public class AlivcVideoConfParticipantStatus {
    private final String userId;
    private final boolean enableMic;
    private final boolean enableCamera;

    public AlivcVideoConfParticipantStatus(String userId, boolean enableMic, boolean enableCamera) {
        this.userId = userId;
        this.enableMic = enableMic;
        this.enableCamera = enableCamera;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isEnableMic() {
        return enableMic;
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }
}

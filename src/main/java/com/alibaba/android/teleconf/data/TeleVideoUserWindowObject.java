package com.alibaba.android.teleconf.data;

import android.view.SurfaceView;

import com.alivc.live.conf.AlivcVideoConfConstants.AlivcVideoConfVideoStreamType;
import com.alivc.live.conf.AlivcVideoConfParticipantInfo;
import com.alivc.live.conf.AlivcVideoConfSubscribeInfo;

/**
 * One window of the video conference: the member shown in it, whether it is the main window, its
 * surface, what the member publishes and what this side subscribes to.
 */
public class TeleVideoUserWindowObject {

    /**
     * What this side asked for in the window. flag bits: 1 audio, 2 small video, 4 large video,
     * 8 screen share.
     */
    public static class SubState {
        public boolean requested;
        public boolean subscribed;
        public boolean needRefresh;
        public int flag;
        public int retryCount;

        public void setFlag(int flag) {
            this.flag = flag;
        }

        @Override
        public String toString() {
            return "flag=" + flag + ", requested=" + requested + ", subscribed=" + subscribed;
        }
    }

    public TeleVideoMemberObject member;
    public boolean isMain;
    public SurfaceView surfaceView;
    public final SubState subState = new SubState();
    /** What the member publishes; null until the member publishes and after it stops. */
    private AlivcVideoConfParticipantInfo participantInfo;

    public void setParticipantInfo(AlivcVideoConfParticipantInfo participantInfo) {
        this.participantInfo = participantInfo;
    }

    public AlivcVideoConfParticipantInfo getParticipantInfo() {
        return participantInfo;
    }

    /** Whether the member shares a screen. The participant record carries no screen stream. */
    public boolean hasScreenShare() {
        return false;
    }

    /** The subscription to the member's stream of that type; null when the member publishes none. */
    public AlivcVideoConfSubscribeInfo getSubscribeInfo(AlivcVideoConfVideoStreamType streamType) {
        if (participantInfo == null || streamType == null) {
            return null;
        }
        if (streamType == AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeScreenShare && !hasScreenShare()) {
            return null;
        }
        return new AlivcVideoConfSubscribeInfo(participantInfo.getUserId(), participantInfo.getStreamId(), streamType);
    }

    @Override
    public String toString() {
        long uid = member != null && member.getUser() != null ? member.getUser().uid : 0;
        return "window uid=" + uid + ", main=" + isMain + ", " + subState;
    }
}

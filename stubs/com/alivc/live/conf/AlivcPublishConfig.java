// Stand-in for the video conference SDK's publish settings: it keeps what it is given.
package com.alivc.live.conf;

import java.util.EnumSet;

public class AlivcPublishConfig {
    public enum PublishMediaStream {
        Large, Small
    }

    private PublishMediaStream targetStream = PublishMediaStream.Large;
    private AlivcVideoConfConstants.PublishMediaProfile mediaProfile = AlivcVideoConfConstants.PublishMediaProfile.Media_Profile_Default;
    private final EnumSet<PublishMediaStream> enabledStreams = EnumSet.of(PublishMediaStream.Large);
    private boolean screenShareEnabled;
    private boolean audioEnabled = true;

    public void setTargetStream(PublishMediaStream stream) {
        this.targetStream = stream;
    }

    public PublishMediaStream getTargetStream() {
        return targetStream;
    }

    public void setMediaProfile(AlivcVideoConfConstants.PublishMediaProfile profile) {
        this.mediaProfile = profile;
    }

    public AlivcVideoConfConstants.PublishMediaProfile getMediaProfile() {
        return mediaProfile;
    }

    public void setPublishStreamEnabled(PublishMediaStream stream, boolean enabled) {
        if (enabled) {
            enabledStreams.add(stream);
        } else {
            enabledStreams.remove(stream);
        }
    }

    public boolean isPublishStreamEnabled(PublishMediaStream stream) {
        return enabledStreams.contains(stream);
    }

    public void setScreenShareEnabled(boolean enabled) {
        this.screenShareEnabled = enabled;
    }

    public boolean isScreenShareEnabled() {
        return screenShareEnabled;
    }

    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }
}

// Stand-in for the video conference SDK's constants: stream types, media modes, join and audio output modes,
// network states, render modes, publish profiles and the camera configuration.
package com.alivc.live.conf;

public final class AlivcVideoConfConstants {
    private AlivcVideoConfConstants() {
    }

    public enum AlivcVideoConfVideoStreamType {
        AlivcVideoConfVideoStreamTypeLarge,
        AlivcVideoConfVideoStreamTypeSmall,
        AlivcVideoConfVideoStreamTypeScreenShare,
        AlivcVideoConfVideoStreamTypeAudioOnly
    }

    public enum AlivcVideoConfMediaMode {
        AlivcVideoConfMediaModeAudio,
        AlivcVideoConfMediaModeVideo,
        AlivcVideoConfMediaModeAudioVideo
    }

    public enum AlivcVideoConfJoinMode {
        AlivcVideoConfJoinModeAutomatic,
        AlivcVideoConfJoinModeManual
    }

    public enum AlivcVideoConfAudioOutputMode {
        AlivcVideoConfAudioOutputModeReceiver,
        AlivcVideoConfAudioOutputModeSpeaker
    }

    public enum AlivcVideoConfNetworkStatus {
        AlivcVideoConfNetworkStatusNormal,
        AlivcVideoConfNetworkStatusPoor
    }

    public enum RenderMode {
        AliRTCSdk_Auto_Mode,
        AliRTCSdk_FillBlcak_Mode
    }

    public enum PublishMediaProfile {
        Media_Profile_Default,
        Media_Profile_640x480P_30
    }

    /** Which camera to open (0 back, 1 front). */
    public static class CameraConfig {
        private int videoSource;

        public void setVideoSource(int videoSource) {
            this.videoSource = videoSource;
        }

        public int getVideoSource() {
            return videoSource;
        }
    }
}

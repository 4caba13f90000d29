// Stand-in for the conference SDK's media constraints: track kinds and the audio track's settings.
package owt.base;

public final class MediaConstraints {
    private MediaConstraints() {
    }

    public enum TrackKind {
        AUDIO, VIDEO, AUDIO_AND_VIDEO
    }

    public static final class AudioTrackConstraints {
        public boolean echoCancellation;
        public boolean extendedFilterEchoCancellation;
        public boolean delayAgnosticEchoCancellation;
    }
}

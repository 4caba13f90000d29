// Stand-in for the conference SDK's local media stream: it holds its capturer and audio settings, whether its
// audio is on, and the frame sinks attached to it, to which its capturer's frames go.
package owt.base;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocalStream extends Stream {
    private VideoCapturer capturer;
    private final MediaConstraints.AudioTrackConstraints audioConstraints;
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<VideoSink>();
    private boolean audioEnabled = true;
    private boolean disposed;

    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            for (VideoSink sink : sinks) {
                sink.onFrame(frame);
            }
        }
    };

    public LocalStream(VideoCapturer capturer, MediaConstraints.AudioTrackConstraints audioConstraints) {
        this.audioConstraints = audioConstraints;
        setCapturer(capturer);
    }

    private void setCapturer(VideoCapturer capturer) {
        this.capturer = capturer;
        if (capturer != null) {
            capturer.initialize(SurfaceTextureHelper.create("LocalStream", null), null, observer);
        }
    }

    public boolean hasVideo() {
        return capturer != null && !disposed;
    }

    public boolean hasAudio() {
        return audioConstraints != null && !disposed;
    }

    public void refresh(VideoCapturer capturer) {
        setCapturer(capturer);
    }

    public void enableAudio() {
        audioEnabled = true;
    }

    /**
     * Only a flag changes here; OWT's LocalStream switches off its audio track instead.
     */
    public void disableAudio() {
        audioEnabled = false;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void attach(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void detach(VideoSink sink) {
        sinks.remove(sink);
    }

    public void dispose() {
        disposed = true;
        sinks.clear();
    }
}

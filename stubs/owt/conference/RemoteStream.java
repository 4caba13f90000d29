// Stand-in for the conference SDK's stream of another participant (the media server can't be had): it keeps its id,
// origin, source and size, and hands the frames it is given to its attached sinks.
package owt.conference;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.Stream;

public class RemoteStream extends Stream {
    private final String id;
    private final String origin;
    private final String videoSource;
    private final int width;
    private final int height;
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<VideoSink>();

    public RemoteStream(String id, String origin, String videoSource, int width, int height) {
        this.id = id;
        this.origin = origin;
        this.videoSource = videoSource;
        this.width = width;
        this.height = height;
    }

    public String id() {
        return id;
    }

    public String origin() {
        return origin;
    }

    /** The video source type ("camera", "screen-cast", ...), or null for an audio-only stream. */
    public String videoSource() {
        return videoSource;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public boolean hasVideo() {
        return videoSource != null;
    }

    public void attach(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void detach(VideoSink sink) {
        sinks.remove(sink);
    }

    /** Hands a received frame to the attached sinks. */
    public void deliver(VideoFrame frame) {
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }
}

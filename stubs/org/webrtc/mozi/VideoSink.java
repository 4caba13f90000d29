// Stand-in for the conference media engine's frame receiver.
package org.webrtc.mozi;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}

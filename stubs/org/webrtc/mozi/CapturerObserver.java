// Stand-in for the conference media engine's receiver of a capturer's state and frames.
package org.webrtc.mozi;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}

// Stand-in for the conference SDK's video source with its capture size, rate, rotation and kind.
package owt.base;

public interface VideoCapturer extends org.webrtc.mozi.VideoCapturer {
    int getWidth();

    int getHeight();

    int getFps();

    int getRotation();

    Stream.StreamSourceInfo.VideoSourceInfo getVideoSource();
}

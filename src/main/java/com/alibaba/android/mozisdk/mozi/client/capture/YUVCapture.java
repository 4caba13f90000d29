/*
 * Screen-cast source without audio whose capturer produces no frames of its own: LoggingCapturer
 * only logs each lifecycle call to the Android log and records the observer and a started flag,
 * while FixedSizeCapturer adds the fixed size, rate and source type the owt capturer interface
 * asks for. createCapturer builds a 0x0 capturer, and the base class wraps it in a stream as for
 * the other sources.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.base.Stream;
import owt.base.VideoCapturer;

public class YUVCapture extends MoziCapturer {
    private final static VideoResolution DEFAULT_RESOLUTION = new VideoResolution(720, 1280, 5);

    private VideoResolution resolution = DEFAULT_RESOLUTION;

    public static class LoggingCapturer implements org.webrtc.mozi.VideoCapturer {

        private CapturerObserver observer;
        private boolean started = false;
        private int bufferWidth = 0;
        private int bufferHeight = 0;

        @Override
        public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
            Log.e("WXM", "initialize()");
            this.observer = observer;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            Log.e("WXM", "startCapture(), width: " + width + ", height: " + height + ", framerate: " + framerate);
            started = true;
        }

        @Override
        public void stopCapture() throws InterruptedException {
            Log.e("WXM", "stopCapture");
            started = false;
        }

        @Override
        public void changeCaptureFormat(int width, int height, int framerate) {
            Log.e("WXM", "changeCaptureFormat(), width: " + width + ", height: " + height + ", framerate: " + framerate);
        }

        @Override
        public void dispose() {
            Log.e("WXM", "dispose");
        }

        @Override
        public boolean isScreencast() {
            Log.e("WXM", "isScreencast");
            // Reports itself to WebRTC as a screencast, matching the SCREEN_CAST source returned
            // by FixedSizeCapturer.
            return true;
        }
    }

    /**
     * Meets both the WebRTC and owt capturer interfaces, so the base class can build its stream
     * from this one object.
     */
    public static final class FixedSizeCapturer extends LoggingCapturer implements VideoCapturer {
        private int width = 0;
        private int height = 0;

        public FixedSizeCapturer(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public final int getWidth() {
            return width;
        }

        @Override
        public final int getHeight() {
            return height;
        }

        @Override
        public final int getFps() {
            // Fixed at 5 whatever the construction; with a 0x0 capturer, startVideoCapture
            // therefore calls startCapture(0, 0, 5).
            return 5;
        }

        @Override
        public final int getRotation() {
            return 0;
        }

        @Override
        public final Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
            return Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST;
        }
    }

    private FixedSizeCapturer capturer2;

    public YUVCapture(Context context) {
        super(context);
    }

    @Override
    public final String getSourceName() {
        return "screen-cast";
    }

    @Override
    public final boolean hasAudioTrack() {
        return false;
    }

    @Override
    public final VideoConfig getVideoConfig(PublishConfig config) {
        // Shares the screencast config with ScreenCapture, but without its bitrate override.
        return config == null ? null : config.screencast;
    }

    @Override
    public final void applyConfig(PublishConfig config) {
    }

    @Override
    protected final VideoCapturer createCapturer(Context context) {
        // Built at 0x0; applyResolution reaches only changeCaptureFormat, which just logs, so
        // getWidth and getHeight stay 0.
        capturer2 = new FixedSizeCapturer(0, 0);
        return capturer2;
    }
}

// Stand-in for the conference media engine's camera capturer (there is no camera here): it keeps which camera
// faces where, whether capture is on and its display orientation; while capture is on, starting tells the
// observer it started and hands it one frame, a plain grey picture of the asked size.
package org.webrtc.mozi;

import android.content.Context;
import android.os.SystemClock;

import owt.base.Stream;

public class OwtVideoCapturer implements owt.base.VideoCapturer, CameraVideoCapturer {
    private final int width;
    private final int height;
    private final int fps;
    private boolean frontFacing;
    private final boolean rotateWithSensor;
    private boolean captureEnabled = true;
    private int displayOrientation;
    private CapturerObserver observer;
    private boolean capturing;

    private OwtVideoCapturer(int width, int height, int fps, boolean frontFacing, boolean rotateWithSensor) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frontFacing = frontFacing;
        this.rotateWithSensor = rotateWithSensor;
    }

    public static OwtVideoCapturer create(Context context, int width, int height, int fps, boolean frontFacing,
            boolean rotateWithSensor) {
        return new OwtVideoCapturer(width, height, fps, frontFacing, rotateWithSensor);
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public void setDisplayOrientation(int orientation) {
        displayOrientation = orientation;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getFps() {
        return fps;
    }

    @Override
    public int getRotation() {
        return displayOrientation;
    }

    @Override
    public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.CAMERA;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (observer == null) {
            return;
        }
        capturing = true;
        observer.onCapturerStarted(true);
        if (captureEnabled) {
            VideoFrame frame = new VideoFrame(new TextureBufferImpl(width, height, null), displayOrientation,
                    SystemClock.elapsedRealtimeNanos());
            observer.onFrameCaptured(frame);
            frame.release();
        }
    }

    @Override
    public void stopCapture() {
        if (capturing) {
            capturing = false;
            if (observer != null) {
                observer.onCapturerStopped();
            }
        }
    }

    /**
     * Ignores the new format, where WebRTC's camera capturers stop and restart capture at the
     * given size and frame rate.
     */
    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override
    public void dispose() {
        stopCapture();
        observer = null;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    /**
     * Flips the facing and reports success at once on the calling thread; WebRTC's camera
     * capturers reopen the other camera and report on their camera thread, or call
     * onCameraSwitchError when there is no camera to switch to.
     */
    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        frontFacing = !frontFacing;
        if (handler != null) {
            handler.onCameraSwitchDone(frontFacing);
        }
    }
}

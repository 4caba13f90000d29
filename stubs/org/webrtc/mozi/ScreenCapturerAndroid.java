// Stand-in for the conference media engine's screen capturer (the screen can't be recorded here): starting
// tells the observer it started and hands it one frame, a plain grey picture of the asked size; frames given
// to onFrame go to the observer; stopping tells the observer it stopped.
package org.webrtc.mozi;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.SystemClock;

public class ScreenCapturerAndroid implements VideoCapturer, VideoSink {
    private final Intent permissionData;
    private final MediaProjection.Callback projectionCallback;
    private CapturerObserver observer;
    private int width;
    private int height;
    private int rotation;
    private boolean capturing;
    private boolean disposed;

    public ScreenCapturerAndroid(Intent permissionData, MediaProjection.Callback callback) {
        this.permissionData = permissionData;
        this.projectionCallback = callback;
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getCaptureRotation() {
        return rotation;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (disposed || observer == null) {
            return;
        }
        this.width = width;
        this.height = height;
        capturing = true;
        observer.onCapturerStarted(true);
        VideoFrame frame = new VideoFrame(new TextureBufferImpl(width, height, null), rotation,
                SystemClock.elapsedRealtimeNanos());
        onFrame(frame);
        frame.release();
    }

    @Override
    public synchronized void stopCapture() {
        if (capturing) {
            capturing = false;
            if (observer != null) {
                observer.onCapturerStopped();
            }
        }
    }

    @Override
    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
    }

    @Override
    public synchronized void dispose() {
        stopCapture();
        disposed = true;
    }

    @Override
    public boolean isScreencast() {
        return true;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (observer != null && capturing) {
            observer.onFrameCaptured(frame);
        }
    }
}

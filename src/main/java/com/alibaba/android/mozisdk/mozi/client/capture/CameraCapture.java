/*
 * Wraps the camera as a capture source with audio, built at the current resolution, with an
 * enabled flag that outlives any one capturer. Start and stop set the flag, push it to a live
 * capturer, then defer to the base class, which may create the capturer and read the flag. A
 * configured resolution reaches an existing capturer at once, or the next one created.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.utils.DDLog;

import org.webrtc.mozi.OwtVideoCapturer;

import owt.base.VideoCapturer;

import unnamed.ConfEngine;
import unnamed.StatisticReporter;

public class CameraCapture extends MoziCapturer {
    private final static VideoResolution DEFAULT_RESOLUTION = new VideoResolution(640, 360, 24);

    private VideoResolution resolution = DEFAULT_RESOLUTION;

    public OwtVideoCapturer cameraCapturer;

    /**
     * Kept apart from the capturer so one created after a start or stop begins in the matching
     * enabled state.
     */
    private boolean captureEnabled = true;

    public CameraCapture(Context context) {
        super(context);
    }

    @Override
    public final String getSourceName() {
        return "camera";
    }

    @Override
    public final boolean hasAudioTrack() {
        return true;
    }

    @Override
    public final VideoConfig getVideoConfig(PublishConfig config) {
        return config == null ? null : config.camera;
    }

    @Override
    public final void applyConfig(PublishConfig config) {
        if (config != null && config.camera != null) {
            VideoResolution configured = config.camera.getResolution();
            if (configured != null) {
                resolution = configured;
                applyResolution(resolution);
            }
        }
    }

    public final boolean isFrontFacing() {
        boolean front = false;
        try {
            // A null capturer, or any throwable from the query, yields false; a failure is also
            // reported as a facing error.
            if (cameraCapturer != null && cameraCapturer.isFrontFacing()) {
                front = true;
            }
        } catch (Throwable e) {
            DDLog.info("CameraCapture", "isFrontFacing error: " + e.getMessage());
            StatisticReporter.ReporterHolder.getInstance().reportError(McsError.McsVideoDeviceFacingFailed);
        }

        return front;
    }

    @Override
    public final void startVideoCapture() {
        // Set before super.startVideoCapture because that call may create the capturer, and
        // creation reads this flag.
        captureEnabled = true;
        if (cameraCapturer != null) {
            cameraCapturer.setCaptureEnabled(true);
        }
        super.startVideoCapture();
    }

    @Override
    protected final VideoCapturer createCapturer(Context context) {
        VideoResolution target = resolution == null ? DEFAULT_RESOLUTION : resolution;
        // Flag read from the engine config and passed to the camera capturer as its last creation
        // argument.
        boolean rotateWithSensor = ConfEngine.EngineHolder.getInstance().getConfig().secondaryEnabled;
        try{
            cameraCapturer = OwtVideoCapturer.create(context, target.width, target.height, target.fps, true, rotateWithSensor);
            cameraCapturer.setDisplayOrientation(0);
            cameraCapturer.setCaptureEnabled(captureEnabled);
        } catch (Throwable error) {
            StatisticReporter.ReporterHolder.getInstance().reportError(McsError.McsVideoDeviceOpenFailed);
            DDLog.info("CameraCapture","create camera capture failed " + error.toString());
        }

        return cameraCapturer;
    }

    @Override
    public final void stopVideoCapture() {
        captureEnabled = false;
        if (cameraCapturer != null) {
            cameraCapturer.setCaptureEnabled(false);
        }

        super.stopVideoCapture();
    }

    @Override
    public final synchronized void release() {
        super.release();
        // Cleared after super.release disposed the capturer, so isFrontFacing reports false and
        // the next prepareCapture builds a fresh camera.
        cameraCapturer = null;
    }
}

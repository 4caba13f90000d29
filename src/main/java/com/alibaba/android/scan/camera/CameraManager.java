/*
 * Wraps the legacy android.hardware.Camera API. openDriver opens the camera and attaches the
 * surface, startPreview starts frames and a focus loop, stopPreview ends both, and closeDriver
 * releases the device. focusTask asks for autofocus, and its result comes back in onAutoFocus,
 * which reports to autoFocusCallback. While previewing is true, onAutoFocus reposts focusTask
 * after autoFocusInterval. The lifecycle methods lock on this instance.
 */
package com.alibaba.android.scan.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

import unnamed.AutoFocusHelper;

/**
 * The back camera of the card scanner: opened onto the preview surface, it previews, refocuses
 * every autoFocusInterval ms while previewing (telling autoFocusCallback each result) and turns
 * the torch on and off. Made only on a device that has a camera.
 */
public final class CameraManager implements Camera.AutoFocusCallback {
    /**
     * This handler is bound to the main looper, so focus runs happen on the UI thread whichever
     * thread calls startPreview.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public Camera camera;
    public long autoFocusInterval = 2000;
    public AutoFocusHelper.Callback autoFocusCallback;
    private boolean previewing;

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            if (camera != null && previewing) {
                try {
                    camera.autoFocus(CameraManager.this);
                } catch (RuntimeException e) {
                    onAutoFocus(false, camera);
                }
            }
        }
    };

    public CameraManager(Context context) {
        // Fails at once on a device with no camera at all, before any other setup.
        if (Camera.getNumberOfCameras() == 0) {
            throw new IllegalStateException("no camera");
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() returns null when the device has no back-facing camera, which is
            // reported here as an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("camera can't be opened");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFocusModes();
        // Auto focus is set only where it is supported; otherwise the device's default focus mode
        // stays.
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(parameters);
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            handler.post(focusTask);
        }
    }

    public synchronized void stopPreview() {
        // Pending focus runs are removed before stopping, so none of them fires after the preview
        // ends.
        handler.removeCallbacks(focusTask);
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    public synchronized void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // An unsupported torch or off mode leaves the parameters untouched, so the call does
            // not throw.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusCallback != null) {
            autoFocusCallback.onFocused(success);
        }
        // The loop continues only while previewing. With the default interval, the next focus
        // starts 2000 ms after this result.
        if (previewing) {
            handler.postDelayed(focusTask, autoFocusInterval);
        }
    }
}

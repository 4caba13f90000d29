/*
 * Keeps one shared controller around a legacy android.hardware.Camera that callers place in the
 * public camera field, since it never opens a device itself. configureParameters binds the preview
 * texture and picks the focus mode and preview size, startPreview reapplies the remembered flash
 * mode and starts the preview and face detection, and stopFaceDetection, closeCamera and onDestroy
 * tear things down. Most camera access is serialized on lock. An autofocus result posts message
 * 301 to the main-thread handler three seconds later, and that message restores continuous focus.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar8;

import java.util.List;

public class CameraController implements Camera.AutoFocusCallback, Camera.ErrorCallback, Handler.Callback {
    /**
     * Shared by all instances; isSmallPreview combines it with the API level to shrink the
     * requested preview size.
     */
    private static volatile boolean lowMemory;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object;
     * onDestroy clears it so the next getInstance builds a new controller.
     */
    static volatile CameraController instance;
    public boolean autoFocusEnabled;
    public Camera camera;
    /**
     * Starts at 1, which isBackCamera treats as the back camera; it decides whether flashModeMain
     * or flashModeAlt is read and written.
     */
    public int cameraId;
    public Camera.FaceDetectionListener faceListener;
    private boolean faceDetectionStarted;
    /**
     * The last flash mode applied while isBackCamera was true; startPreview tries to apply it
     * again.
     */
    public String flashModeMain;
    /**
     * The last flash mode applied while isBackCamera was false; startPreview tries to apply it
     * again.
     */
    public String flashModeAlt;
    Handler mainHandler;
    public int previewDegrees;
    public int previewRotation;
    private Camera.Size previewSize;
    /**
     * Guards access to camera from the GL, camera and main threads; Java monitors are reentrant,
     * so stopFaceDetection can call closeCamera while holding it.
     */
    public final Object lock = new Object();
    private boolean autoFocusing = false;
    /**
     * Chosen in configureParameters from the focus modes the device reports.
     */
    private boolean autoFocusMode = false;
    private boolean continuousFocusMode = false;
    public boolean torchEnabled;

    /**
     * The handler runs on the main looper with this controller as its callback, so message 301 is
     * handled on the UI thread.
     */
    private CameraController() {
        this.camera = null;
        this.cameraId = 1;
        this.mainHandler = new Handler(Looper.getMainLooper(), this);
        this.flashModeMain = "off";
        this.flashModeAlt = "off";
    }

    public static CameraController getInstance() {
        if (instance == null) {
            synchronized (CameraController.class) {
                if (instance == null) {
                    instance = new CameraController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no camera is set or the parameter query throws.
     */
    public final List<String> getSupportedFlashModes() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        List<String> supportedFlashModes = null;
        if (this.camera != null) {
            try {
                Camera.Parameters cp = this.camera.getParameters();
                supportedFlashModes = cp.getSupportedFlashModes();
            } catch (Throwable t) {
                Logger2.log("facebox", "CameraController", "[Camera] getSupportedFlashModes err " + CommonUtils.getStackMsg(t));
            }
        }
        return supportedFlashModes;
    }

    /**
     * Maps the request to a supported mode: "off" picks off; "torch" or "on" prefers torch and
     * falls back to on; any other string picks auto. For example, "on" on a device that supports
     * only [off, on] applies "on". It returns true only when a mode was found and set, and it
     * stores that mode for the current facing. A null mode, no camera, an empty support list or
     * any exception gives false.
     */
    public final boolean setFlashMode(String mode) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        boolean ret = false;
        if (this.camera != null) {
            try {
                Camera.Parameters cp = this.camera.getParameters();
                if (mode != null) {
                    List<String> supportedFlashModes = cp.getSupportedFlashModes();
                    if (supportedFlashModes != null && !supportedFlashModes.isEmpty()) {
                        String pickedMode = null;
                        if (mode.equals("off")) {
                            pickedMode = pickSupportedMode(supportedFlashModes, "off");
                        } else if (mode.equals("torch") || mode.equals("on")) {
                            pickedMode = pickSupportedMode(supportedFlashModes, "torch", "on");
                        } else {
                            pickedMode = pickSupportedMode(supportedFlashModes, "auto");
                        }
                        if (pickedMode != null) {
                            cp.setFlashMode(pickedMode);
                            this.camera.setParameters(cp);
                            if (isBackCamera()) {
                                this.flashModeMain = pickedMode;
                            } else {
                                this.flashModeAlt = pickedMode;
                            }
                            ret = true;
                        }
                    }
                }
            } catch (Throwable t) {
                Logger2.log("facebox", "CameraController", "[Camera] setFlashlight err " + CommonUtils.getStackMsg(t));
            }
        }
        return ret;
    }

    // Returns the first candidate mode that the camera supports.
    private static String pickSupportedMode(List<String> supportedModes, String... modeList) {
        // Candidates are tried in the order given, so earlier arguments win; null comes back when
        // the list is null or nothing matches.
        if (supportedModes != null) {
            for (String mode : modeList) {
                if (supportedModes.contains(mode)) {
                    return mode;
                }
            }
        }
        return null;
    }

    public final boolean isBackCamera() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        return this.cameraId == 1;
    }

    /**
     * Sends a local broadcast carrying the error type; configureParameters sends type 2 when
     * configuration fails.
     */
    public static void broadcastOpenError(Context context, int error) {
        Intent intent = new Intent("CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR");
        intent.putExtra("CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE", error);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Does nothing unless camera, texture and context are all set, and it returns early when the
     * parameters can't be read. Any failure after that closes the camera and broadcasts open error
     * 2.
     */
    public final void configureParameters(Context context, SurfaceTexture surfaceTexture) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (this.camera != null && surfaceTexture != null && context != null) {
            try {
                Camera.Parameters cp = getParameters();
                if (cp == null) {
                    return;
                }
                this.camera.setPreviewTexture(surfaceTexture);
                synchronized (this.lock) {
                    List<String> supportedFocusModes = cp.getSupportedFocusModes();
                    // Priority is continuous-picture, then auto, then neither; the two flags later
                    // steer startPreview and message 301.
                    if (supportedFocusModes == null || supportedFocusModes.isEmpty()) {
                        this.continuousFocusMode = false;
                        this.autoFocusMode = false;
                    } else if (supportedFocusModes.contains("continuous-picture")) {
                        this.continuousFocusMode = true;
                        cp.setFocusMode("continuous-picture");
                    } else if (supportedFocusModes.contains("auto")) {
                        this.autoFocusMode = true;
                        cp.setFocusMode("auto");
                    } else {
                        this.continuousFocusMode = false;
                        this.autoFocusMode = false;
                    }
                    // Asks for a size near 1280x720, or near 800x400 when isSmallPreview is true.
                    // The helper gets a fresh Parameters from the camera, not cp.
                    Camera.Size bestSize = CameraUtils.getBestPreviewSize(context, this.camera.getParameters(), isSmallPreview() ? 800 : 1280, isSmallPreview() ? 400 : 720);
                    int previewWidth = bestSize.width;
                    int previewHeight = bestSize.height;
                    FaceLog.log("facebox", "CameraController", "previewWidth=", previewWidth, "previewHeight=", previewHeight);
                    cp.setPreviewSize(previewWidth, previewHeight);
                    this.camera.setParameters(cp);
                    try {
                        // The size is read back after setParameters and cached, and
                        // getPreviewSize2 returns this cache.
                        this.previewSize = cp.getPreviewSize();
                    } catch (Exception e) {
                        Logger2.log("facebox", "CameraController", "[Camera] getPreviewSize err " + CommonUtils.getStackMsg(e));
                    }
                    this.camera.setErrorCallback(this);
                }
            } catch (Throwable t) {
                Logger2.log("facebox", "CameraController", "[Camera] configParameters err " + CommonUtils.getStackMsg(t));
                closeCamera();
                broadcastOpenError(context, 2);
            }
            // Runs whether configuration succeeded or failed.
            this.autoFocusing = false;
        }
    }

    /**
     * Preview callbacks are detached and the preview is stopped before release, and release sits
     * in its own try so a failing stopPreview still releases the device. Once camera is null,
     * later calls do nothing.
     */
    public void closeCamera() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (this.lock) {
            if (this.camera != null) {
                try {
                    this.camera.setPreviewCallback(null);
                    this.camera.setErrorCallback(null);
                    this.camera.stopPreview();
                } catch (Throwable t) {
                    Logger2.log("facebox", "CameraController", "[Camera] closeCamera err");
                }
                try {
                    this.camera.release();
                } catch (Throwable t2) {
                    Logger2.log("facebox", "CameraController", "[Camera] release err");
                }
                this.camera = null;
            }
        }
    }

    /**
     * Returns false only when there is no camera or starting the preview throws; a face-detection
     * failure still returns true.
     */
    public final boolean startPreview() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (this.lock) {
            if (this.camera == null) {
                return false;
            }
            try {
                if (isBackCamera()) {
                    // An empty remembered mode, or one that can't be applied, falls back to off,
                    // and off is then remembered.
                    if (TextUtils.isEmpty(this.flashModeMain) || !setFlashMode(this.flashModeMain)) {
                        setFlashMode("off");
                        this.flashModeMain = "off";
                    }
                } else if (TextUtils.isEmpty(this.flashModeAlt) || !setFlashMode(this.flashModeAlt)) {
                    setFlashMode("off");
                    this.flashModeAlt = "off";
                }
                this.camera.startPreview();
                // In continuous-picture mode, cancelAutoFocus lets continuous focusing run instead
                // of staying locked by an earlier autoFocus.
                if (this.continuousFocusMode) {
                    this.camera.cancelAutoFocus();
                }
                try {
                    // Face detection starts at most once until stopFaceDetection clears the flag,
                    // and only with a listener and a device reporting a face limit above zero.
                    if (this.camera != null && !this.faceDetectionStarted && this.faceListener != null && CameraUtils.getMaxFaceCount(this.camera) > 0 && this.faceListener != null) {
                        this.faceDetectionStarted = true;
                        this.camera.setFaceDetectionListener(this.faceListener);
                        this.camera.startFaceDetection();
                    }
                    return true;
                } catch (Throwable th) {
                    Logger2.log("facebox", "CameraController", "[Camera] startFaceDetector err " + CommonUtils.getStackMsg(th));
                    return true;
                }
            } catch (Throwable t) {
                Logger2.log("facebox", "CameraController", "[Camera] startPreview err " + CommonUtils.getStackMsg(t));
                return false;
            }
        }
    }

    /**
     * Returns the cached size when there is one; otherwise it queries the camera under lock and
     * caches the answer. It gives null when there is no camera or the query throws.
     */
    public final Camera.Size getPreviewSize2() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (this.previewSize != null) {
            return this.previewSize;
        }
        synchronized (this.lock) {
            try {
                if (this.camera != null && this.camera.getParameters() != null) {
                    this.previewSize = this.camera.getParameters().getPreviewSize();
                    return this.previewSize;
                }
            } catch (Throwable t) {
                Logger2.log("facebox", "CameraController", "[Camera] getPreviewSize err " + CommonUtils.getStackMsg(t));
            }
            return null;
        }
    }

    /**
     * Returns null when no camera is set or the query throws.
     */
    private Camera.Parameters getParameters() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (this.lock) {
            if (this.camera != null) {
                try {
                    return this.camera.getParameters();
                } catch (Throwable t) {
                    Logger2.log("facebox", "CameraController", "[Camera] getParameters err " + CommonUtils.getStackMsg(t));
                }
            }
            return null;
        }
    }

    /**
     * Queues a buffer for the camera to fill with preview data; it is ignored when no camera is
     * set.
     */
    public final void addCallbackBuffer(byte[] buffer) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (this.lock) {
            if (this.camera != null) {
                try {
                    this.camera.addCallbackBuffer(buffer);
                } catch (Throwable t) {
                    Logger2.log("facebox", "CameraController", "[Camera] addCallbackBuffer err " + CommonUtils.getStackMsg(t));
                }
            }
        }
    }

    @Override // android.hardware.Camera.AutoFocusCallback
    public void onAutoFocus(boolean success, Camera camera) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.mainHandler.sendEmptyMessageDelayed(301, 3000L);
        this.autoFocusing = false;
    }

    @Override // android.hardware.Camera.ErrorCallback
    public void onError(int error, Camera camera) {
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        switch (msg.what) {
            case 301:
                if (this.camera != null) {
                    this.mainHandler.removeMessages(301);
                    try {
                        if (this.continuousFocusMode) {
                            Camera.Parameters cp = getParameters();
                            if (cp != null) {
                                cp.setFocusMode("continuous-picture");
                                this.camera.setParameters(cp);
                            }
                        }
                        this.camera.cancelAutoFocus();
                    } catch (Throwable th) {
                        Logger2.log("facebox", "CameraController", "[Camera] setFocusMode err");
                    }
                    return false;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Also closes the camera, so this ends the whole camera session. The close runs even when
     * stopping detection throws.
     */
    public final void stopFaceDetection() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (this.lock) {
            try {
                if (this.camera != null && this.faceDetectionStarted) {
                    this.faceDetectionStarted = false;
                    this.camera.stopFaceDetection();
                }
            } catch (Throwable th) {
                try {
                    Logger2.log("facebox", "CameraController", "[Camera] stopFaceDetection err");
                } catch (Throwable th2) {
                    Logger2.log("facebox", "CameraController", "[Camera] release err");
                }
            }
            closeCamera();
        }
    }

    /**
     * Clearing instance makes the next getInstance create a fresh controller. Removing all
     * messages drops a pending 301. closeCamera sits outside the try, so it runs even if the
     * earlier steps fail.
     */
    public final void onDestroy() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        try {
            Logger2.log("facebox", "CameraController", "[Camera] onDestroy");
            this.faceListener = null;
            instance = null;
            if (this.mainHandler != null) {
                this.mainHandler.removeCallbacksAndMessages(null);
                this.mainHandler = null;
            }
        } catch (Throwable t) {
            Logger2.log("facebox", "CameraController", "[Camera] onDestroy err");
        }
        closeCamera();
    }

    public static void setLowMemory(boolean low) {
        lowMemory = low;
    }

    public static boolean isLowMemory() {
        return lowMemory;
    }

    /**
     * True only when the low-memory flag is set and the API level is below 21.
     */
    private static boolean isSmallPreview() {
        return lowMemory && Build.VERSION.SDK_INT < 21;
    }
}

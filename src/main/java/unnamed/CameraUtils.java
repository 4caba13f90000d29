/*
 * Process-wide singleton that owns one android.hardware.Camera and wraps its lifecycle and
 * settings. openCamera picks the first camera with the requested facing, derives display and frame
 * rotation from the screen rotation, and chooses a preview size from the requested width and
 * height. Callers then register a buffered preview callback, queue buffers and start preview on a
 * SurfaceTexture, and closeCamera releases the device. Methods that use the held camera lock on
 * CameraUtils.class and skip the call when no camera is open, so out-of-order calls do nothing
 * instead of failing. Camera errors are caught and passed to Logger4, surfacing only as return
 * codes, false, zero or null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.FaceDetectionListener;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CameraUtils {
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static CameraUtils instance = new CameraUtils();
    /**
     * Non-null only between a successful openCamera and closeCamera; other methods test it under
     * the class lock before use.
     */
    public Camera camera;
    public int displayOrientation;
    /**
     * Back camera: equal to displayOrientation. Front camera: its complement, (360 -
     * displayOrientation) % 360.
     */
    public int frameRotation;
    /**
     * Defaults hold until openCamera overwrites them with the chosen supported size.
     */
    public int previewHeight = 720;
    public int previewWidth = 1280;
    private int cameraId = 0;
    /**
     * Facing of the opened camera: 0 is back and 1 is front, matching CameraInfo. It selects which
     * flash slot is read and written.
     */
    private int cameraFacing = 0;
    /**
     * Cache filled by getPreviewFormat and cleared by openCamera, so a newly opened camera gets
     * its format read again.
     */
    private Integer previewFormat;
    /**
     * Target that getBestPreviewSize aims for; only openCamera reads it.
     */
    private int requestedHeight = 720;
    private int requestedWidth = 1280;
    /**
     * Last flash mode actually applied, kept per facing so that switching cameras reports each
     * one's own mode.
     */
    private String frontFlashMode = Parameters.FLASH_MODE_OFF;
    private String backFlashMode = Parameters.FLASH_MODE_OFF;

    private CameraUtils() {
    }

    public static CameraUtils getInstance() {
        return instance;
    }

    /**
     * Returns 0 on success, 1 when the device has no cameras, 2 when none has the wanted facing,
     * and 3 after any exception, in which case closeCamera has already run. showBackCamera true
     * means facing 0.
     */
    public final int openCamera(Activity activity, boolean showBackCamera) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        int facing = showBackCamera ? 0 : 1;
        synchronized (CameraUtils.class) {
            int numberOfCameras;
            try {
                numberOfCameras = Camera.getNumberOfCameras();
                if (numberOfCameras == 0) {
                    Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("openCamera fail, cameraCount 0"));
                    return 1;
                }
                CameraInfo cameraInfo = new CameraInfo();
                int id = -1;
                // The loop breaks on the first match, so cameraInfo still describes the chosen
                // camera when it is read below.
                for (int index = 0; index < numberOfCameras; index++) {
                    Camera.getCameraInfo(index, cameraInfo);
                    if (cameraInfo.facing == facing) {
                        id = index;
                        break;
                    }
                }
                if (id == -1) {
                    Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("openCamera fail, index -1"));
                    return 2;
                } else {
                    this.camera = Camera.open(id);
                    this.cameraId = id;
                    this.cameraFacing = cameraInfo.facing;
                    this.previewFormat = null;
                    int degrees;
                    // Maps the display rotation constants 0 to 3 onto degrees; unknown values
                    // count as 0.
                    switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                        case 0:
                            degrees = 0;
                            break;
                        case 1:
                            degrees = 90;
                            break;
                        case 2:
                            degrees = 180;
                            break;
                        case 3:
                            degrees = 270;
                            break;
                        default:
                            degrees = 0;
                            break;
                    }
                    int orientation;
                    // Front example: sensor orientation 270 with display rotation 0 gives (270 +
                    // 0) % 360 = 270, so orientation = 90 and frameRotation = 270.
                    if (cameraInfo.facing == 1) {
                        // front camera preview is mirrored
                        orientation = (360 - ((cameraInfo.orientation + degrees) % 360)) % 360;
                        this.frameRotation = (360 - orientation) % 360;
                    } else {
                        // Back example: sensor orientation 90 with display rotation 90 gives (90 -
                        // 90 + 360) % 360 = 0, so both values are 0. Adding 360 keeps the result
                        // non-negative.
                        orientation = ((cameraInfo.orientation - degrees) + 360) % 360;
                        this.frameRotation = orientation;
                    }
                    this.displayOrientation = orientation;
                    Parameters parameters = this.camera.getParameters();
                    // If the camera lists no preview sizes, this returns null, the next line
                    // throws, and the catch reports code 3.
                    Size bestPreviewSize = getBestPreviewSize(activity, this.camera.getParameters(), this.requestedWidth, this.requestedHeight);
                    Logger4.log("facebox", "CameraUtils", CommonUtils.getAppendString("previewWidth=", Integer.valueOf(bestPreviewSize.width), "previewHeight=", Integer.valueOf(bestPreviewSize.height)));
                    this.previewWidth = bestPreviewSize.width;
                    this.previewHeight = bestPreviewSize.height;
                    parameters.setPreviewSize(this.previewWidth, this.previewHeight);
                    this.camera.setDisplayOrientation(this.displayOrientation);
                    this.camera.setParameters(parameters);
                    return 0;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("openCamera error:", Log.getStackTraceString(th)));
                // The monitor is reentrant, so calling closeCamera while this block holds the lock
                // works; it releases the camera opened above.
                closeCamera();
                return 3;
            }
        }
    }

    /**
     * Not locked and not applied to an open camera; it takes effect at the next openCamera.
     */
    public final void setRequestedSize(int width, int height) {
        this.requestedWidth = width;
        this.requestedHeight = height;
    }

    /**
     * With setPreviewCallbackWithBuffer, frames are delivered only into buffers queued here, so
     * each buffer must be re-queued after its frame is handled.
     */
    public final void addCallbackBuffer(byte[] buffer) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (CameraUtils.class) {
            if (this.camera != null) {
                try {
                    this.camera.addCallbackBuffer(buffer);
                } catch (Throwable th) {
                    th.printStackTrace();
                    Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("addCallbackBuffer buffer error:", Log.getStackTraceString(th)));
                }
            }
        }
    }

    /**
     * Returns the cached value when set. When no camera is open or the read fails it returns 17,
     * which is not cached, so later calls read again.
     */
    public final int getPreviewFormat() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (this.previewFormat != null) {
            return this.previewFormat.intValue();
        }
        Parameters params = getParameters();
        if (params == null) {
            return 17;
        }
        try {
            this.previewFormat = Integer.valueOf(params.getPreviewFormat());
            return this.previewFormat.intValue();
        } catch (Throwable th) {
            th.printStackTrace();
            Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("getPreviewFormat error:", Log.getStackTraceString(th)));
            return 17;
        }
    }

    public final void setPreviewCallback(PreviewCallback previewCallback) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (CameraUtils.class) {
            if (this.camera != null) {
                try {
                    // The buffered variant delivers frames only while buffers from
                    // addCallbackBuffer are queued.
                    this.camera.setPreviewCallbackWithBuffer(previewCallback);
                } catch (Throwable th) {
                    th.printStackTrace();
                    Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("setPreviewCallbackWithBuffer error:", Log.getStackTraceString(th)));
                }
            }
        }
    }

    public final void startPreview(SurfaceTexture surfaceTexture) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (CameraUtils.class) {
            if (this.camera != null) {
                try {
                    // The texture must be attached before startPreview. If attaching throws,
                    // startPreview is skipped and the error is logged.
                    this.camera.setPreviewTexture(surfaceTexture);
                    this.camera.startPreview();
                } catch (Throwable th) {
                    th.printStackTrace();
                    Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("startPreview error:", Log.getStackTraceString(th)));
                }
            }
        }
    }

    public final void closeCamera() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (CameraUtils.class) {
            if (this.camera != null) {
                try {
                    // Stopping and clearing the callback may throw; release still runs in the
                    // finally block.
                    this.camera.stopPreview();
                    this.camera.setPreviewCallback(null);
                } catch (Throwable th) {
                    th.printStackTrace();
                    Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("closeCamera error:", Log.getStackTraceString(th)));
                } finally {
                    try {
                        this.camera.release();
                    } catch (Throwable th2) {
                        th2.printStackTrace();
                        Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("closeCamera release error:", Log.getStackTraceString(th2)));
                    }
                }
            }
            // Cleared even if release failed, so isOpened reports false afterwards and a later
            // openCamera starts fresh.
            this.camera = null;
        }
    }

    public final boolean isOpened() {
        boolean opened;
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (CameraUtils.class) {
            if (this.camera != null) {
                opened = true;
            } else {
                opened = false;
            }
        }
        return opened;
    }

    /**
     * Keeps only sizes wider than tall and returns the one whose area is nearest the requested
     * area. Example: requested 1280x720 (921600) against 1920x1080, 1280x720 and 960x720 gives
     * differences 1152000, 0 and 230400, so 1280x720 wins. Returns null when the camera lists no
     * sizes.
     */
    public static Size getBestPreviewSize(Context context, Parameters parameters, final int width, final int height) {
        Size size = null;
        List<Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (!(supportedPreviewSizes == null || supportedPreviewSizes.isEmpty())) {
            ArrayList<Size> widthLargerSizes = new ArrayList<>();
            for (Size candidate : supportedPreviewSizes) {
                Logger4.log("facebox", "CameraUtils", CommonUtils.getAppendString("previewSize ", Integer.valueOf(candidate.width), "x", Integer.valueOf(candidate.height)));
                if (candidate.width > candidate.height) {
                    widthLargerSizes.add(candidate);
                }
            }
            if (widthLargerSizes.isEmpty()) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                Point point = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
                // Fallback used only when no size is wider than tall: target aspect is display
                // height over width, and the smaller requested dimension is the width floor.
                size = findClosestSize(supportedPreviewSizes, ((float) point.y) / ((float) point.x), Math.min(width, height));
            } else {
                // closest area to the requested size first
                Collections.sort(widthLargerSizes, new Comparator() {
                    @Override
                    public final int compare(Object obj, Object obj2) {
                        dex2jar8.b(dex2jar8.a() ? 1 : 0);
                        // Ascending by absolute area difference, so index 0 holds the closest
                        // size.
                        return Math.abs((((Size) obj).width * ((Size) obj).height) - (width * height)) - Math.abs((((Size) obj2).width * ((Size) obj2).height) - (width * height));
                    }
                });
                size = widthLargerSizes.get(0);
            }
        }
        return size;
    }

    /**
     * Sorts the list by ascending width and returns the first size with width at least minWidth
     * whose width/height is within 0.03 of ratio. Example: ratio 1.0, minWidth 720 and sizes
     * 480x480, 720x720, 1080x1080 give 720x720. With no match the widest size is returned. Callers
     * pass a non-empty list.
     */
    private static Size findClosestSize(List<Size> list, float ratio, int minWidth) {
        if (list == null) {
            return null;
        }
        Collections.sort(list, new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                return ((Size) obj).width == ((Size) obj2).width ? 0 : ((Size) obj).width > ((Size) obj2).width ? 1 : -1;
            }
        });
        int index = 0;
        for (Size size : list) {
            if (size.width >= minWidth) {
                boolean ratioMatches;
                if (Math.abs((((float) size.width) / ((float) size.height)) - ratio) <= 0.03) {
                    ratioMatches = true;
                } else {
                    ratioMatches = false;
                }
                if (ratioMatches) {
                    break;
                }
            }
            index++;
        }
        // No match leaves index equal to the size, so it is clamped to the last and widest entry.
        if (index >= list.size()) {
            index = list.size() - 1;
        }
        return list.get(index);
    }

    public final boolean isFrontCamera() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // False before any camera is opened, because cameraFacing starts at 0.
        return this.cameraFacing == 1;
    }

    public final void autoFocus(AutoFocusCallback autoFocusCallback) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (CameraUtils.class) {
            if (this.camera != null) {
                try {
                    this.camera.autoFocus(autoFocusCallback);
                } catch (Throwable th) {
                    th.printStackTrace();
                    Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("autoFocus error:", Log.getStackTraceString(th)));
                }
            }
        }
    }

    public final void startFaceDetection(FaceDetectionListener faceDetectionListener) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (CameraUtils.class) {
            if (this.camera != null) {
                try {
                    // Cameras reporting zero detectable faces are skipped silently, and the
                    // listener is not registered.
                    if (this.camera.getParameters().getMaxNumDetectedFaces() > 0) {
                        this.camera.setFaceDetectionListener(faceDetectionListener);
                        this.camera.startFaceDetection();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("startFaceDetection error:", Log.getStackTraceString(th)));
                }
            }
        }
    }

    /**
     * Null when no camera is open. The lock is released before the caller uses the returned
     * parameters.
     */
    private Parameters getParameters() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Parameters parameters = null;
        synchronized (CameraUtils.class) {
            if (this.camera != null) {
                parameters = this.camera.getParameters();
            }
        }
        return parameters;
    }

    /**
     * Returns 0 when no camera is open or the query throws.
     */
    public final int getMaxFocusAreaCount() {
        int maxNumFocusAreas;
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (CameraUtils.class) {
            maxNumFocusAreas = 0;
            if (this.camera != null) {
                try {
                    maxNumFocusAreas = this.camera.getParameters().getMaxNumFocusAreas();
                } catch (Throwable th) {
                    th.printStackTrace();
                    Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("getMaxNumFocusAreas error:", Log.getStackTraceString(th)));
                }
            }
        }
        return maxNumFocusAreas;
    }

    /**
     * Works on any given camera, not the held one; returns 0 for null.
     */
    public static int getMaxFaceCount(Camera camera) {
        if (camera == null || camera.getParameters() == null) {
            return 0;
        }
        return camera.getParameters().getMaxNumDetectedFaces();
    }

    /**
     * Candidate order is priority order: the first candidate present in the list wins, and null
     * means none matched or the list was null.
     */
    private static String findSupportedMode(List<String> list, String... candidates) {
        if (list != null) {
            for (String candidate : candidates) {
                if (list.contains(candidate)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Null when no camera is open, the query throws, or the camera reports no flash modes.
     */
    public final List<String> getSupportedFlashModes() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        List<String> list = null;
        synchronized (CameraUtils.class) {
        if (this.camera != null) {
            try {
                Parameters params = this.camera.getParameters();
                list = params.getSupportedFlashModes();
            } catch (Exception e) {
                Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("getSupportedFlashModes error:", CommonUtils.getStackMsg(e)));
            }
        }
        }
        return list;
    }

    /**
     * Unlocked read of the slot for the current facing; it defaults to off until setFlashMode
     * succeeds.
     */
    public final String getFlashMode() {
        return isFrontCamera() ? this.frontFlashMode : this.backFlashMode;
    }

    /**
     * Returns true only when a supported mode was applied. A null mode, a closed camera, no listed
     * modes, no match or an exception all give false.
     */
    public final boolean setFlashMode(String mode) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        boolean applied = false;
        synchronized (CameraUtils.class) {
        if (this.camera != null) {
            try {
                Parameters params = this.camera.getParameters();
                if (mode != null) {
                    List<String> supportedFlashModes = params.getSupportedFlashModes();
                    if (!(supportedFlashModes == null || supportedFlashModes.isEmpty())) {
                        // "off" maps only to off; "torch" or "on" prefers torch, then on; any
                        // other value, including auto, tries only auto.
                        String findSupportedMode = mode.equals(Parameters.FLASH_MODE_OFF) ? findSupportedMode(supportedFlashModes, Parameters.FLASH_MODE_OFF) : (mode.equals(Parameters.FLASH_MODE_TORCH) || mode.equals(Parameters.FLASH_MODE_ON)) ? findSupportedMode(supportedFlashModes, Parameters.FLASH_MODE_TORCH, Parameters.FLASH_MODE_ON) : findSupportedMode(supportedFlashModes, Parameters.FLASH_MODE_AUTO);
                        if (findSupportedMode != null) {
                            params.setFlashMode(findSupportedMode);
                            this.camera.setParameters(params);
                            // The stored mode is updated only after setParameters succeeds, so
                            // getFlashMode never reports a mode that failed to apply.
                            if (isFrontCamera()) {
                                this.frontFlashMode = findSupportedMode;
                            } else {
                                this.backFlashMode = findSupportedMode;
                            }
                            applied = true;
                        }
                    }
                }
            } catch (Exception e) {
                Logger4.log("facebox", "CameraUtils", AppStringUtils.concat("[Camera] setFlashlight err ", CommonUtils.getStackMsg(e)));
            }
        }
        }
        return applied;
    }
}

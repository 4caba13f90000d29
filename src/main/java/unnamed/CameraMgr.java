package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The liveness screen's camera: the front camera is opened, and its preview runs at the supported
 * size whose shape is nearest the screen's (the scale is the long side over the short side).
 */
public final class CameraMgr {
    public static final String KEY_DOT_CENTER_YUV_HEIGHT = "liveness_dot_center_yuv_height";
    public static final String KEY_DOT_CENTER_ICON_HEIGHT = "liveness_dot_center_icon_height";
    /** The camera's open failed. */
    public static final int ERROR_OPEN = 1014;

    private static final CameraMgr INSTANCE = new CameraMgr();

    public Camera camera;
    public CameraStateCallback cameraCallback;
    public boolean previewing;
    /** The scale of the running preview, -1 while none runs. */
    public float previewScale = -1.0F;
    public int dotCenterYuvHeight;
    public int dotCenterIconHeight;
    private int previewWidth;
    private int previewHeight;

    private CameraMgr() {
    }

    public static CameraMgr getInstance() {
        return INSTANCE;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /** Opens the front camera (the first one when there is none); the callback hears how it went. */
    public void openCamera(Context context) {
        if (camera == null) {
            try {
                camera = Camera.open(frontCameraId());
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        CameraStateCallback callback = cameraCallback;
        if (callback != null) {
            if (camera != null) {
                callback.onCameraReady();
            } else {
                callback.onError(ERROR_OPEN);
            }
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    /** Starts the preview on the surface; a preview already running at this scale is left alone. */
    public void startPreview(SurfaceHolder holder, float scale) throws IOException {
        if (camera == null) {
            throw new IllegalStateException("camera not open");
        }
        if (previewing && previewScale == scale) {
            return;
        }
        if (previewing) {
            camera.stopPreview();
            previewing = false;
            previewScale = -1.0F;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes(), scale);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        }
        Camera.Size used = camera.getParameters().getPreviewSize();
        if (used != null) {
            previewWidth = used.width;
            previewHeight = used.height;
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        previewing = true;
        previewScale = scale;
    }

    /** The largest supported size among those whose long/short ratio is nearest the scale. */
    static Camera.Size nearestSize(List<Camera.Size> sizes, float scale) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int shortSide = Math.min(size.width, size.height);
                if (shortSide <= 0) {
                    continue;
                }
                float diff = Math.abs((float) Math.max(size.width, size.height) / shortSide - scale);
                if (best == null || diff < bestDiff - 0.01F
                        || (Math.abs(diff - bestDiff) <= 0.01F && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = Math.min(diff, bestDiff);
                }
            }
        }
        return best;
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return id;
            }
        }
        return 0;
    }
}

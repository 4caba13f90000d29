/*
 * Hosts a camera preview for face detection and passes the camera's events on to the hosting
 * activity. On view creation it chooses one of two view stubs, based on a switch and on whether a
 * native library loads, and records that choice in FaceStats. It then inflates the CameraView,
 * registers itself as the view's callback and asks for the camera permission before starting the
 * preview. Lifecycle calls go to the CameraView, while preview sizing, frames, detected faces and
 * errors go to the activity through getHostCallback. TakePhotoCallback uses getHostCallback the
 * same way to deliver captured bitmaps.
 */
package com.alibaba.dingtalk.facebox.camera.fragment;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.doraemon.utils.CommonUtils;

import com.alibaba.android.rimet.R;
import unnamed.BeautifyLoader;
import unnamed.CameraController;
import unnamed.CameraView;
import unnamed.FaceDetectCallback;
import unnamed.FaceStats;
import unnamed.FaceSwitches;
import unnamed.Logger4;
import unnamed.ToastPermissionCallback;
import unnamed.PermissionUtils;

/**
 * As CameraView.CameraViewCallback it receives attach, preview size, preview start, frame, face
 * and error events from the inflated view, and forwards each one to the host activity when the
 * activity accepts them.
 */
public class DetectCameraFragment extends DingtalkBaseFragment implements CameraView.CameraViewCallback {
    /**
     * Null until onViewCreated inflates a stub, so the lifecycle methods, the permission callbacks
     * and the flash helpers all check it before use.
     */
    public CameraView cameraView;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_detect_camera_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FaceDetectCallback callback = getHostCallback();
        final ViewStub stub;
        final boolean customView = FaceSwitches.isGlViewEnabled();
        // Short-circuits, so the library load is only attempted when the switch is on, and
        // libraryLoaded is false whenever customView is false.
        final boolean libraryLoaded = customView && BeautifyLoader.loadLibrary();
        // Beauty is on only when the host activity implements FaceDetectCallback and reports
        // itself ready.
        final boolean beauty = callback != null && callback.isReady();
        // The GL stub is used only when the switch is on and the library load succeeds; otherwise
        // the texture stub is used, and the log records which of the two conditions failed.
        if (customView && libraryLoaded) {
            Logger4.log("facebox", "DetectCameraFragment",
                    CommonUtils.getAppendString("[Fragment] gl, beauty=", beauty));
            stub = (ViewStub) view.findViewById(R.id.camera_glview);
            // FaceStats records texture=false for the GL path and texture=true for the texture
            // path.
            FaceStats.getInstance().setTexture(false);
        } else {
            Logger4.log("facebox", "DetectCameraFragment",
                    CommonUtils.getAppendString("[Fragment] texture, beauty=", beauty,
                    "; configSupport=", customView, "; libraryLoaded=", libraryLoaded));
            stub = (ViewStub) view.findViewById(R.id.camera_textureview);
            FaceStats.getInstance().setTexture(true);
        }

        FaceStats.getInstance().setBeauty(beauty);
        FaceStats.StatRecord record = FaceStats.getInstance().getCurrent();
        // getCurrent may return null, and then the library-load result is simply not recorded.
        if (record != null) {
            record.beautyLoaded = libraryLoaded;
        }

        // Only the chosen stub is inflated, and the callback is set right after, so that size and
        // frame events from this view reach the fragment.
        cameraView = (CameraView) stub.inflate();
        cameraView.setCameraCallback(this);
        cameraView.setFaceBeautyEnable(beauty);

        // Uses request code 1 for the camera permission; the preview starts from the callback, not
        // directly, so it waits for the user's answer.
        PermissionUtils.requestPermissions(this, 1, new String[]{"android.permission.CAMERA"}, new ToastPermissionCallback() {
            @Override
            public final void grant() {
                // Ignores the answer if the fragment was detached while the request was pending.
                if (DetectCameraFragment.this.isDetached()) {
                    Logger4.log("facebox", "DetectCameraFragment", "[Fragment] grant permissions, but detached");
                    return;
                }

                Logger4.log("facebox", "DetectCameraFragment", "[Fragment] grant permissions");
                if (DetectCameraFragment.this.cameraView != null) {
                    DetectCameraFragment.this.cameraView.startPreview();
                }
            }

            @Override
            public final void onDenied() {
                super.onDenied();
                if (DetectCameraFragment.this.isDetached()) {
                    Logger4.log("facebox", "DetectCameraFragment", "[Fragment] denied permissions, but detached");
                    return;
                }

                Logger4.log("facebox", "DetectCameraFragment", "[Fragment] denied permissions");
                // A denial takes the same path as a grant and still calls startPreview; only
                // onNeverAsk leaves the preview unstarted.
                if (DetectCameraFragment.this.cameraView != null) {
                    DetectCameraFragment.this.cameraView.startPreview();
                }
            }

            @Override
            public final void onNeverAsk() {
                super.onNeverAsk();
                Logger4.log("facebox", "DetectCameraFragment", "[Fragment] never ask permissions");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the camera in step with the fragment lifecycle; the null check covers calls made
        // before onViewCreated has inflated the view.
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            // Android calls onDestroy after onPause, so this is the final release; the field
            // itself is not cleared.
            cameraView.release();
        }
    }

    @Override
    public final void onError(int code) {
        Logger4.log("facebox", "DetectCameraFragment",
                CommonUtils.getAppendString("[Fragment] onCameraError, code=", code));
        // The camera error code is passed to the host unchanged, as a status change.
        FaceDetectCallback callback = getHostCallback();
        if (callback != null) {
            callback.onStatusChanged(code);
        }
    }

    @Override
    public final void onCameraAttached(CameraView cameraView) {
        // Requests 1280x720 by default and 800x400 when CameraController reports low memory.
        int pw = 1280;
        int ph = 720;
        if (CameraController.isLowMemory()) {
            pw = 800;
            ph = 400;
        }
        Logger4.log("facebox", "DetectCameraFragment",
                CommonUtils.getAppendString("[Fragment] onBeforePreview, pw= ", pw, "; ph=", ph));
        cameraView.setPreviewSize(pw, ph);
    }

    @Override
    public final void onPreviewSizeChanged(int previewWidth, int previewHeight) {
        // A zero width or height means there is no usable preview size, so it is logged and the
        // host is not notified.
        if (previewWidth == 0 || previewHeight == 0) {
            Logger4.log("facebox", "DetectCameraFragment",
                    CommonUtils.getAppendString("[Fragment] onPreviewStart invalid, pw= ", previewWidth,
                    "; ph=", previewHeight));
            return;
        }

        int displayOrientation = 0;
        boolean mirror = false;
        if (cameraView != null) {
            // the shorter side is used as width, the longer one as height
            int w = Math.min(previewWidth, previewHeight);
            int h = Math.max(previewWidth, previewHeight);
            // For a 1280x720 preview this sets a 720x1280 picture size, and a 720x1280 preview
            // gives the same result.
            cameraView.setPictureSize(w, h);

            displayOrientation = cameraView.getCameraDispalayOrientation();
            // The mirror flag sent to the host is the result of isCameraOpened; if cameraView is
            // null the host gets orientation 0 and mirror false.
            mirror = cameraView.isCameraOpened();
        }
        Logger4.log("facebox", "DetectCameraFragment",
                CommonUtils.getAppendString("[Fragment] onPreviewStart, pw= ", previewWidth,
                "; ph=", previewHeight, "; displayOrientation=", displayOrientation, "; mirror=", mirror));

        FaceDetectCallback callback = getHostCallback();
        if (callback != null) {
            // The host receives the raw preview dimensions, not the swapped picture size.
            callback.onResult(previewWidth, previewHeight, displayOrientation, mirror);
        }
    }

    @Override
    public final void onPreviewStarted() {
        FaceDetectCallback callback;
        callback = getHostCallback();
        if (callback != null) {
            // Lets the host reset its state each time a preview starts.
            callback.reset();
        }
    }

    @Override
    public final void onPreviewFrame(byte[] data, int width, int height, int orientation, boolean flip, int format) {
        final FaceDetectCallback callback = getHostCallback();
        if (callback != null) {
            // Each frame buffer and its format details are passed to the host as received.
            callback.onFrame(data, width, height, orientation, flip, format);
        }
    }

    @Override
    public final void onFacesDetected(Camera.Face[] faces) {
        FaceDetectCallback callback = this.getHostCallback();
        if (callback != null) {
            callback.onFacesDetected(faces);
        }
    }

    /**
     * With checkPermission false, setAutoFocus(back) is applied at once. Otherwise the camera
     * permission is requested first, and the call is applied on grant or denial but not on
     * never-ask.
     */
    public final void switchCamera(boolean checkPermission, final boolean back) {
        if (!checkPermission) {
            if (cameraView != null) {
                cameraView.setAutoFocus(back);
            }
            return;
        }

        PermissionUtils.requestPermissions(this, 1, new String[]{"android.permission.CAMERA"}, new ToastPermissionCallback() {
            @Override
            public final void grant() {
                // Skips the focus change if the fragment was detached before the answer arrived.
                if (DetectCameraFragment.this.isDetached()) {
                    Logger4.log("facebox", "DetectCameraFragment", "[Fragment] switchCamera grant permissions, but detached");
                    return;
                }

                Logger4.log("facebox", "DetectCameraFragment", "[Fragment] switchCamera grant permissions");
                if (DetectCameraFragment.this.cameraView != null) {
                    DetectCameraFragment.this.cameraView.setAutoFocus(back);
                }
            }

            @Override
            public final void onDenied() {
                super.onDenied();
                if (DetectCameraFragment.this.isDetached()) {
                    Logger4.log("facebox", "DetectCameraFragment", "[Fragment] switchCamera denied permissions, but detached");
                    return;
                }

                Logger4.log("facebox", "DetectCameraFragment", "[Fragment] switchCamera denied permissions");
                if (DetectCameraFragment.this.cameraView != null) {
                    DetectCameraFragment.this.cameraView.setAutoFocus(back);
                }
            }

            @Override
            public final void onNeverAsk() {
                super.onNeverAsk();
                Logger4.log("facebox", "DetectCameraFragment", "[Fragment] switchCamera never ask permissions");
            }
        });
    }

    /**
     * Returns null when no view exists, and setFlashMode likewise returns false in that case.
     */
    public final String getFlashMode2() {
        return this.cameraView != null ? this.cameraView.getFlashMode() : null;
    }

    public final boolean setFlashMode(String value) {
        return this.cameraView != null ? this.cameraView.setFlashMode(value) : false;
    }

    /**
     * getActivity is null while the fragment is not attached, so this also yields null then, and
     * every forwarding call becomes a no-op.
     */
    final FaceDetectCallback getHostCallback() {
        Activity activity = getActivity();
        return activity instanceof FaceDetectCallback ? (FaceDetectCallback) activity : null;
    }
}

/*
 * Declares what a camera preview view offers, from preview size and flash to focus, capture and
 * lifecycle. Its callbacks deliver raw preview frames, detected faces, size changes and errors to
 * a client.
 */
package unnamed;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.ViewGroup;

public interface CameraView {

    interface CameraViewCallback {

        void onCameraAttached(CameraView cameraView);

        void onFacesDetected(Camera.Face[] faces);

        /**
         * Carries each preview frame with its size, orientation, mirror flag and format, the
         * values AlipayFaceDetector.processFrame takes, though in a different argument order.
         */
        void onPreviewFrame(byte[] data, int width, int height, int orientation, boolean mirror, int format);

        void onPreviewSizeChanged(int width, int height);

        void onPreviewStarted();

        void onError(int errorCode);
    }

    interface PictureCallback {

        void onPictureTaken(Bitmap bitmap);
    }

    boolean setFlashMode(String flashMode);

    void setPictureSize(int width, int height);

    void setPreviewSize(int width, int height);

    void setCameraCallback(CameraViewCallback callback);

    void startPreview();

    void stopPreview();

    void takePicture(PictureCallback callback);

    void setFaceBeautyEnable(boolean enable);

    void setAutoFocus(boolean autoFocus);

    void setVisibility(int visibility);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    ViewGroup.LayoutParams getLayoutParams();

    String getFlashMode();

    int getCameraDispalayOrientation();

    void onResume();

    void onPause();

    void release();

    boolean isCameraOpened();
}

package unnamed;

import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

/**
 * The recorder's camera: it renders its preview into output targets, hands preview buffers to
 * receivers and still pictures to the capture observer, and tells its callback what happens.
 */
public interface CameraClient {
    interface Callback {
        void onOpen(CameraClient camera);

        void onPreviewStart(CameraClient camera);

        void onStop(CameraClient camera);

        void onConfigure(CameraClient camera);

        void onError(CameraClient camera, int error, @NonNull Exception e);
    }

    /** Capture settings by key, for example key 0 is the picture quality. */
    interface ParameterSet {
        void setInteger(int key, int value);

        int getInteger(int key, int defaultValue);
    }

    void addOutputTarget(SurfaceHolder holder);

    void setPictureCaptureObserver(PictureCaptureObserver observer);

    void addCameraPreviewReceiver(BufferConsumer consumer);

    boolean hasFrontFacingCamera();

    boolean hasFlashlight();

    void setFacing(int facing);

    int getFacing();

    void takePicture();

    void start();

    void stop();

    ParameterSet getCaptureParameterSetAdapter();

    int getPreviewDisplayWidth();

    int getPreviewDisplayHeight();

    void setDisplayRotation(int rotation);

    void setPermissionGranted(boolean granted);
}

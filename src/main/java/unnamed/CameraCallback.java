/*
 * Two notifications a camera owner can implement: the camera is ready, and the preview has a new
 * width and height.
 */
package unnamed;

public interface CameraCallback {

    void onCameraReady();

    void onPreviewSizeChanged(int previewWidth, int previewHeight);
}

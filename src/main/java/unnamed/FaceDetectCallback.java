/*
 * Callback set for a face-detection pipeline: a readiness check and reset, raw frames with size,
 * rotation and flip flags, bitmaps, results, camera-detected faces and status changes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.hardware.Camera;

public interface FaceDetectCallback {
    boolean isReady();

    void reset();

    void onFrame(byte[] frame, int width, int height, int angle, boolean flipH, int flipV);

    void onBitmap(Bitmap bitmap);

    void onResult(int width, int height, int angle, boolean flipH);

    void onFacesDetected(Camera.Face[] faces);

    void onStatusChanged(int status);
}

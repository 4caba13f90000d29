/*
 * Wraps a face detector created through FaceBoxInterface and feeds it camera preview frames.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.hardware.Camera;

import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.doraemon.utils.CommonUtils;

public class FaceTracker {
    public static final String TAG = FaceTracker.class.getSimpleName();
    public BaseFaceDetector detector;

    public FaceTracker(Context context, BaseFaceDetector.FaceDetectListener listener) {
        // Set up once here with the application context, so the detector holds no Activity. Size
        // limits and face area are cleared with null before the config is loaded.
        this.detector = FaceBoxInterface.getInstance().createDetector(listener);
        this.detector.init(context.getApplicationContext());
        this.detector.setMinFaceSize((Float) null);
        this.detector.setMaxFaceSize(null);
        this.detector.setFaceArea((RectF) null);
        this.detector.loadConfig(1);
    }

    public final void trackFrame(byte[] data, Camera camera, boolean isFrontCamera, int rotation) {
        if (this.detector != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                // The size from CameraController is preferred, and the camera's own preview size
                // is used only when it is null.
                Camera.Size previewSize = CameraController.getInstance().getPreviewSize2();
                if (previewSize == null) {
                    previewSize = parameters.getPreviewSize();
                }
                int previewFormat = parameters.getPreviewFormat();
                this.detector.processFrame(data, previewSize.width, previewSize.height, rotation, previewFormat, isFrontCamera);
            } catch (Throwable th) {
                Logger4.log("facebox", TAG, "face detect track err " + CommonUtils.getStackMsg(th));
            }
        }
    }

}

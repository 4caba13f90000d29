/*
 * Abstract face detector contract that holds the listener and leaves init, processFrame and reset
 * abstract. Every lifecycle and threshold setter has an empty body, so a subclass that does not
 * override a setter silently ignores that threshold.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;

public abstract class BaseFaceDetector {

    /**
     * Supplied by the constructor and may be null; AlipayFaceDetectorV2 checks it before each
     * post.
     */
    protected FaceDetectListener listener;

    public BaseFaceDetector(FaceDetectListener listener) {
        this.listener = listener;
    }

    public void resume() {}
    public void pause() {}
    public void release() {}
    public abstract void init(Context context);

    /**
     * The meaning of type is up to the subclass; AlipayFaceDetectorV2 uses 0 and 1.
     */
    public void loadConfig(int type) {}

    public abstract void processFrame(byte[] imageData, int imageWidth, int imageHeight,
                                      int imageRotation, int imageFormat, boolean mirrored);

    public void setFaceArea(RectF faceArea) {}

    public void setMinFaceSize(Float minFaceSize) {}

    public void setMaxFaceSize(Float maxFaceSize) {}

    public void setMinMouthScore(Float minMouthScore) {}

    public void setMinYawAngle(Float minYawAngle) {}
    public void setMaxYawAngle(Float maxYawAngle) {}

    public void setMinPitchAngle(Float minPitchAngle) {}
    public void setMaxPitchAngle(Float maxPitchAngle) {}

    public void setFaceBrightness(Float minFaceBrightnessness) {}

    public void setFaceIntegrity(Float faceIntegrity) {}

    public void setBlurnessMotion(Float blurnessMotion) {}

    public void setFaceQuality(Float faceQuality) {}

    public void setEyeOcclusion(Float eyeOcclusion) {}

    /**
     * Receives one result per detected frame. In AlipayFaceDetectorV2, error 0 comes with a
     * non-null frame and every other code with null.
     */
    public interface FaceDetectListener {
        void onResult(int error, FaceDetecteFrame detectedFrame, String msg);
    }

    /**
     * Clears per-session state; in AlipayFaceDetectorV2 this restarts the minimum wait.
     */
    public abstract void reset();
}

/*
 * Scores smiles on camera frames with a FaceEngine: initRecognizer builds and initializes the
 * engine, then detectSmile or detectSmileAtSize run one frame through it and return its score, or
 * -1. Both detect methods share lastSmileResult, so a failing result code is logged only when it
 * differs from the previous frame's code. randomizeScore spreads scores of 80 and above over 80 to
 * 100.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.Random;

/**
 * 笑脸检测辅助类
 */
public final class SmileDetector {
    /**
     * Null until the first detection; each detect call overwrites it before deciding whether to
     * log.
     */
    public static Integer lastSmileResult = null;

    /**
     * 笑脸检测引擎初始化
     */
    public synchronized static FaceEngine initRecognizer(Context context) {
        // Starts null so that a missing engine, a non-zero init code and a thrown error all end
        // with null returned.
        FaceEngine engine = null;
        try {
            engine = EngineProvider.getEngine();
            if (engine == null) {
                Logger4.log("facebox", "SmileFaceDetector", "[Face] Init FaceRecognizer failed.");
                return null;
            }
            // 初始化设置：模型模式、初始化模式
            Bundle initArgs = new Bundle();
            initArgs.putInt("KEY_MODEL_MODE", 1);
            initArgs.putInt("KEY_INIT_MODE", 1);
            // 初始化引擎算法
            int result = engine.init(context, initArgs);
            // Any non-zero init code counts as failure, and the engine is discarded.
            if (0 != result) {
                Logger4.log("facebox", "SmileFaceDetector", AppStringUtils.concat("[Face] Init FaceRecognizer failed. result=",
                    String.valueOf(result), ", ver=", engine.getEngineName()));
                engine = null;
            }
        } catch (Throwable e) {
            // Catching Throwable covers Errors as well as Exceptions, so init failures return null
            // instead of propagating.
            Logger4.log("facebox", "SmileFaceDetector", "[Face] Init FaceRecognizer err. " + CommonUtils.getStackMsg(e));
            engine = null;
        }
        return engine;
    }

    /**
     * 笑脸检测
     */
    public static float detectSmile(FaceEngine faceRecognizer, byte[] data, Camera camera, int degree) {
        // -1 means no score: a null engine, no preview size, a non-zero result code, or a thrown
        // error.
        float smileScore = -1.0F;
        if (null == faceRecognizer) {
            return smileScore;
        }
        try {
            // 获取预览宽度和高度
            Camera.Size previewSize = CameraController.getInstance().getPreviewSize2();
            // The controller's preview size comes first; if it is null, the camera's parameters
            // are used, and a failure there returns -1.
            if (null == previewSize) {
                try {
                    previewSize = camera.getParameters().getPreviewSize();
                } catch (Exception e) {
                    Logger4.log("facebox", "SmileFaceDetector", AppStringUtils.concat(new String[]{"[Face] Smile detect getPreviewSize err ",
                        CommonUtils.getStackMsg(e)}));
                    return smileScore;
                }
            }
            FaceDetectResult smileDetectResult = faceRecognizer.detectFace(data,
                previewSize.width, previewSize.height, degree);
            // The previous code is captured before it is overwritten; for example, codes 3, 3, 5
            // log only the first 3 and the 5.
            Integer _lastResult = lastSmileResult;
            lastSmileResult = smileDetectResult.getResult();
            if (0 == smileDetectResult.getResult()) {
                smileScore = smileDetectResult.getScore();
            } else if (null == _lastResult || _lastResult != smileDetectResult.getResult()) {
                Logger4.log("facebox", "SmileFaceDetector", AppStringUtils.concat("[Face] Smile detect failed, result=", String.valueOf(smileDetectResult.getResult()),
                    " width=" + previewSize.width, " height=" + previewSize.height, " angle=" + degree));
            }
        } catch (Throwable e) {
            Logger4.log("facebox", "SmileFaceDetector", AppStringUtils.concat(new String[]{"[Face] Smile detect err ", CommonUtils.getStackMsg(e)}));
        }
        return smileScore;
    }

    /**
     * Works like detectSmile, but the caller gives the frame width and height, so no camera lookup
     * happens; it shares lastSmileResult, so mixing the two methods changes which failures get
     * logged.
     */
    public static float detectSmileAtSize(FaceEngine faceRecognizer, byte[] data, int width, int height, int degree) {
        float smileScore = -1.0F;
        if (null == faceRecognizer) {
            return smileScore;
        }
        try {
            FaceDetectResult smileDetectResult = faceRecognizer.detectFace(data, width, height, degree);
            Integer _lastResult = lastSmileResult;
            lastSmileResult = smileDetectResult.getResult();
            if (0 == smileDetectResult.getResult()) {
                smileScore = smileDetectResult.getScore();
            } else if (null == _lastResult || _lastResult != smileDetectResult.getResult()) {
                Logger4.log("facebox", "SmileFaceDetector", AppStringUtils.concat("[Face] Smile detect failed, result=", String.valueOf(smileDetectResult.getResult())
                    , " width=" + width, " height=" + height, " angle=" + degree));
            }
        } catch (Throwable e) {
            Logger4.log("facebox", "SmileFaceDetector", AppStringUtils.concat(new String[]{"[Face] Smile detect err ", CommonUtils.getStackMsg(e)}));
        }
        return smileScore;
    }

    /**
     * Scores below 80 come back unchanged; any score of 80 or more, 100 included, becomes 80 plus
     * a random bonus from 0 to 20.
     */
    public static int randomizeScore(int score) {
        if (score < 80) {
            return score;
        } // 80 分及以上替换为 80~100 之间的随机分
        Random rnd = new Random(System.nanoTime());
        int p = rnd.nextInt(101); // 0~100
        // p from 0 to 75 scales to 0 to 10; for example, p=30 gives round(300/75)=4, for a score
        // of 84.
        if (p <= 75) { // 0~75 -> 0~10
            p = Math.round(10F * p / 75);
        } else if (p > 75 && p <= 95) { // 75~95 -> 10~15
            // p=85 gives 10+round(50/20)=10+round(2.5)=13.
            p = 10 + Math.round(5F * (p - 75) / 20);
        } else { // 95~100 -> 15~20
            // p from 96 to 100 gives a bonus of 16 to 20, which happens for only 5 of the 101
            // draws.
            p = 15 + Math.round(p - 95);
        }
        return 80 + p;
    }

    public static boolean isSwitchEnabled() {
        // Passes false as the default for the named switch.
        return ContactInterface.getInstance().isSwitchOn("facebox_smile_detect_switch", false);
    }
}

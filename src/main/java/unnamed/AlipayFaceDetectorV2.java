/*
 * Wraps an APToygerService face detector. init creates the service, registers serviceDelegate and
 * loads thresholds. processFrame feeds camera frames to the service, and the delegate grades each
 * reported frame against those thresholds, posting one integer code to the listener on the main
 * handler, with a FaceDetecteFrame on success. Grading is a fixed chain in which the first failing
 * check decides the code: 6 for no face, 9 for a face outside faceArea, 3 for too close, 1 for too
 * far, 2 for too dark, 0 for success and 5 for every other rejection. startTime, set by the first
 * frame after construction or reset, holds every result at 5 until minRecordTime milliseconds have
 * passed.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.exception.BioIllegalArgumentException;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.toyger.face.api.APToygerFrameFaceDetail;
import com.alipay.zoloz.toyger.face.api.APToygerService;
import com.alipay.zoloz.toyger.face.api.APToygerServiceDelegate;
import com.alipay.zoloz.toyger.face.api.APToygerServiceImpl;

import java.util.Arrays;

public final class AlipayFaceDetectorV2 extends BaseFaceDetector {
    private static final String tag = "AlipayFaceDetectorV2";
    /**
     * Null until init runs; processFrame, pause, resume and release all do nothing without it.
     */
    private APToygerService service;
    public AlipayFaceDetectorV2(FaceDetectListener listener) {
        super(listener);
    }

    /**
     * Format and mirror flag from the most recent processFrame call; the delegate reads them when
     * it builds a success frame, so they hold whatever the last call stored.
     */
    int imageFormat = -1;
    boolean mirrored = false;
    /**
     * Records the call's format and mirror flag and, on the first frame since construction or
     * reset, the start time that the minRecordTime gate measures from, then hands the raw frame to
     * the service; verdicts are handled by the delegate registered in init.
     */
    @Override
    public final void processFrame(byte[] data, int width, int height, int rotation, int imageFormat,
                                   boolean mirrored) {
        if (service != null) {
            detecting = true;
            this.imageFormat = imageFormat;
            this.mirrored = mirrored;
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            service.detectFace(data, width, height, rotation);
        }
    }

    /**
     * A null context throws before any service exists. The delegate is attached before
     * initService, and loadConfig(0) runs last, applying the record-profile thresholds and any
     * remote overrides.
     */
    @Override
    public final void init(Context context) {
        if (context == null) {
            throw new BioIllegalArgumentException("context can't be null");
        }
        service = new APToygerServiceImpl();
        service.setDelegate(serviceDelegate);
        service.initService(context);
        loadConfig(0);
    }

    /**
     * Runs the base hook first, then pauses the service; any Throwable from the service is logged
     * with its stack and swallowed, so the caller never sees it.
     */
    @Override
    public final void pause() {
        super.pause();
        try {
            if (service != null) {
                service.pause();
            }
        } catch (Throwable e) {
            logMessage("pause error," + CommonUtils.getStackMsg(e));
        }
    }

    /**
     * Same pattern as pause: base hook first, then the service, with any Throwable logged and
     * swallowed.
     */
    @Override
    public final void resume() {
        super.resume();
        try {
            if (service != null) {
                service.resume();
            }
        } catch (Throwable e) {
            logMessage("resume error," + CommonUtils.getStackMsg(e));
        }
    }

    /**
     * Clearing startTime restarts the minRecordTime window on the next processFrame; until that
     * call, any frame the delegate reports yields result 5 because the startTime check fails.
     */
    @Override
    public final void reset() {
        detecting = false;
        startTime = 0;
    }

    /**
     * Closes the service if init created one; the listener and thresholds are left as they are.
     */
    @Override
    public final void release() {
        if (service != null) {
            service.closeService();
        }
    }

    /**
     * Receives the service's per-frame verdicts. Every path stores lastResult, posts one result
     * via MainHandler when a listener is set, and clears detecting. The early returns for the time
     * gate and for no face repeat that posting inline.
     */
    private APToygerServiceDelegate serviceDelegate = new APToygerServiceDelegate() {

        @Override
        public void onFrameDetected(APToygerFrameFaceDetail
                                            apfdFrameFaceDetail) {
            // Verbose BioLog tracing here and below runs only outside Doraemon's release mode,
            // while logMessage records are written in every mode.
            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                BioLog.i("onFrameDetected--->");
            }
            final int faceState;
            // Default code: it stays 5 when startTime is unset, when a motion, integrity,
            // occlusion, quality or angle check rejects the frame, when copying the image runs out
            // of memory, or when no listener is set.
            int result = 5;
            FaceDetecteFrame frame = null;
            // Label for the out-of-memory break, which skips the rest of grading and goes straight
            // to posting the current result.
            detection:
            if (startTime != 0) {

                // Time gate: with minRecordTime 1500 and the first frame submitted at t, a frame
                // reported at t+900 gives timeOff 900 < 1500, so result 5 is posted with no frame
                // and grading stops.
                if (minRecordTime != null) {
                    long timeOff = System.currentTimeMillis() - startTime;
                    if (timeOff < minRecordTime) {
                        logMessage("incorrect record time");
                        lastResult = result;
                        if (listener != null) {
                            final int retResult = result;
                            final FaceDetecteFrame faceDetecteFrame = frame;
                            MainHandler.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // detectConfig is the detail's toString followed by yaw and
                                    // pitch lines; it stays null when the service reported no
                                    // detail.
                                    String detectConfig = null;
                                    if (apfdFrameFaceDetail != null) {
                                        detectConfig = CommonUtils.getAppendString(apfdFrameFaceDetail.toString(),
                                                "yaw:", apfdFrameFaceDetail.yaw, "\n",
                                                "pitch:", apfdFrameFaceDetail.pitch, "\n");
                                    }
                                    // Checked again because the runnable runs later on the main
                                    // thread, and the protected listener field can change in the
                                    // meantime.
                                    if (listener != null) {
                                        listener.onResult(retResult, faceDetecteFrame, detectConfig);
                                    }
                                }
                            });
                        }
                        detecting = false;
                        return;
                    }
                }
                // A missing detail, hasFace false or a null faceRect all count as no face and
                // produce code 6.
                if (apfdFrameFaceDetail == null || !apfdFrameFaceDetail.hasFace || apfdFrameFaceDetail.faceRect == null) {

                    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                        BioLog.i("没检测到人脸");
                    }

                    // lastResult still holds the previous frame's code here, so a run of no-face
                    // frames (6, 6, 6) logs "no face" only once.
                    if (lastResult != 6) {
                        logMessage("no face");
                    }
                    result = 6;
                    lastResult = result;
                    if (listener != null) {
                        final int retResult = result;
                        final FaceDetecteFrame faceDetecteFrame = frame;
                        MainHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                String detectConfig = null;
                                if (apfdFrameFaceDetail != null) {
                                    detectConfig = CommonUtils.getAppendString(apfdFrameFaceDetail.toString(),
                                            "yaw:", apfdFrameFaceDetail.yaw, "\n",
                                            "pitch:", apfdFrameFaceDetail.pitch, "\n");
                                }
                                if (listener != null) {
                                    listener.onResult(retResult, faceDetecteFrame, detectConfig);
                                }
                            }
                        });
                    }
                    detecting = false;
                    return;
                }

                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                    BioLog.i(CommonUtils.getAppendString("apfdFrameFaceDetail:faceIntegrity,",apfdFrameFaceDetail));
                }

                boolean detectSucc = true;
                if (apfdFrameFaceDetail.faceRect == null) {
                    detectSucc = false;
                } else {
                    // Normalizes faceRect in place: horizontal edges are divided by the frame
                    // height and vertical edges by the frame width, so left 120 with height 480
                    // becomes 0.25. Every later step reads these normalized values.
                    apfdFrameFaceDetail.faceRect.left /= apfdFrameFaceDetail.height * 1.0f;
                    apfdFrameFaceDetail.faceRect.right /= apfdFrameFaceDetail.height * 1.0f;

                    apfdFrameFaceDetail.faceRect.top /= apfdFrameFaceDetail.width * 1.0f;
                    apfdFrameFaceDetail.faceRect.bottom /= apfdFrameFaceDetail.width * 1.0f;


                    // faceArea must be in the same 0–1 normalized space. A face rect that
                    // RectF.contains does not place wholly inside it gets code 9, and a null
                    // faceArea skips the check.
                    if (faceArea != null) {
                        if (!faceArea.contains(apfdFrameFaceDetail.faceRect)) {
                            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                BioLog.i("------> 脸部位置不在圆上");
                            }
                            detectSucc = false;
                            logMessage(CommonUtils.getAppendString(
                                    "face position incorrect", ", ",
                                    "left=", apfdFrameFaceDetail.faceRect.left, "; ",
                                    "top=", apfdFrameFaceDetail.faceRect.top, "; ",
                                    "right=", apfdFrameFaceDetail.faceRect.right, "; ",
                                    "bottom=", apfdFrameFaceDetail.faceRect.bottom));
                        }
                    }
                }

                if (!detectSucc) {
                    result = 9;
                } else {

                    // The reference length is the width for rotation 0 or 180 and the height for
                    // 90 or 270. faceWidth turns the normalized rect width back into pixels:
                    // rotation 90, height 480 and rect width 0.5 give faceWidth 240.
                    int height = apfdFrameFaceDetail.rotation % 180 == 0 ? apfdFrameFaceDetail.width :
                            apfdFrameFaceDetail.height;
                    int faceWidth = (int) (height * apfdFrameFaceDetail.faceRect.width());
                    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                        BioLog.i(CommonUtils.getAppendString("face width=", faceWidth, "; ",
                                "scale=", 1f * faceWidth / height));
                    }

                    // Size limits are fractions of the reference length and are skipped when null
                    // or 0. With reference 480 and minFaceSize 0.6, faceWidth 240 < 288 sets
                    // faceState 2 (too far); maxFaceSize works the other way and sets faceState 1.
                    if (minFaceSize != null && minFaceSize != 0f && faceWidth < height * minFaceSize) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i(CommonUtils.getAppendString("脸部太小->", faceWidth));
                        }
                        // 距离远
                        faceState = 2;
                        logMessage(CommonUtils.getAppendString("too far", ", ",
                                "face width=", faceWidth, "; ", "scale=", faceWidth * 1f / height));

                    } else if (maxFaceSize != null && maxFaceSize != 0f && faceWidth > height * maxFaceSize) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i(CommonUtils.getAppendString("脸部太大->", faceWidth));
                        }
                        // 距离近
                        faceState = 1;
                        logMessage(CommonUtils.getAppendString("too close", ", ",
                                "face width=", faceWidth, "; ", "scale=", faceWidth * 1f / height));

                    } else {
                        faceState = 0;
                    }

                    // The checks after the size test run in this fixed order, and the first
                    // failure decides the outcome. Only size and brightness have their own codes
                    // (3, 1, 2); every other rejection keeps result 5.
                    if (faceState == 1) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("太近");
                        }
                        //离得太近
                        result = 3;
                    } else if (faceState == 2) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("太远");
                        }
                        logMessage("too far");
                        //离得太远
                        result = 1;
                    } else if (minFaceBrightness != null && apfdFrameFaceDetail.faceBrightness < minFaceBrightness) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("背光了");
                        }
                        logMessage(CommonUtils.getAppendString("light low",
                                ", ", "value=", apfdFrameFaceDetail.faceBrightness));
                        //光照太暗
                        result = 2;
                    } else if (maxBlurnessMotion != null && apfdFrameFaceDetail.blurnessMotion > maxBlurnessMotion) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("人脸抖动状态 Motion");
                        }
                        //抖动
                        logMessage(CommonUtils.getAppendString(
                                "Motion high", ", ",
                                "value=", apfdFrameFaceDetail.blurnessMotion));
                    } else if (minFaceIntegrity != null && apfdFrameFaceDetail.faceIntegrity <= minFaceIntegrity) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("人脸抖动状态 Integrity");
                        }

                        // The boundaries differ: integrity fails when equal to its minimum and the
                        // mouth and eye limits fail when equal to their maximum, while motion and
                        // quality fail only when strictly past the limit.
                        logMessage(CommonUtils.getAppendString("Integrity low",
                                ", ", "value=", apfdFrameFaceDetail.faceIntegrity));
                    } else if (maxMouthOcclusion != null && apfdFrameFaceDetail.mouthOcclusion >= maxMouthOcclusion) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("人脸抖动状态 mouthOcclusion");
                        }
                        logMessage(CommonUtils.getAppendString("mouthOcclusion high", ", ",
                                "value=", apfdFrameFaceDetail.mouthOcclusion));
                    } else if (maxEyeLeftOcclusion != null && apfdFrameFaceDetail.eyeLeftOcclusion >= maxEyeLeftOcclusion) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("人脸抖动状态 eyeLeftOcclusion");
                        }
                        logMessage(CommonUtils.getAppendString("eyeLeftOcclusion high",
                                ", ", "value=", apfdFrameFaceDetail.eyeLeftOcclusion));
                    } else if (maxEyeRightOcclusion != null && apfdFrameFaceDetail.eyeRightOcclusion >= maxEyeRightOcclusion) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("人脸抖动状态 eyeRightOcclusion");
                        }
                        logMessage(CommonUtils.getAppendString("eyeRightOcclusion high",
                                ", ", "vlaue=", apfdFrameFaceDetail.eyeRightOcclusion));
                    } else if (apfdFrameFaceDetail.faceQuality < minFaceQuality) {

                        // minFaceQuality is a primitive, so unlike the other thresholds this check
                        // is never skipped.
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("人脸质量分不够");
                        }
                        logMessage(CommonUtils.getAppendString("Quality low", ", ",
                                "value=", apfdFrameFaceDetail.faceQuality));
                    } else {

                        // Angle checks compare absolute values, so yaw -20 and 20 are treated
                        // alike. Yaw passes only when |yaw| is above minYawAngle and not above
                        // maxYawAngle.
                        boolean bRet = true;
                        if (minYawAngle != null || maxYawAngle != null) {
                            float v = Math.abs(apfdFrameFaceDetail.yaw);
                            if (minYawAngle != null && v <= minYawAngle) {
                                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                    BioLog.i(CommonUtils.getAppendString("摇头角度太小，角度=", v));
                                }

                                bRet = false;
                                logMessage(CommonUtils.getAppendString("yaw angle low", ", ",
                                        "value=", v));
                            } else if (maxYawAngle != null && v > maxYawAngle) {
                                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                    BioLog.i(CommonUtils.getAppendString("摇头角度太大，角度=", v));
                                }

                                bRet = false;
                                logMessage(CommonUtils.getAppendString("yaw angle hight", ", ",
                                        "value=", v));
                            }
                        }

                        // Pitch runs only when yaw passed. At the top end, |pitch| equal to
                        // maxPitchAngle fails, whereas |yaw| equal to maxYawAngle passes.
                        if (bRet && (minPitchAngle != null || maxPitchAngle != null)) {
                            float v = Math.abs(apfdFrameFaceDetail.pitch);
                            if (minPitchAngle != null && v <= minPitchAngle) {
                                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                    BioLog.i(CommonUtils.getAppendString("抬头或低头太小,角度=", v));
                                }
                                bRet = false;
                                logMessage(CommonUtils.getAppendString("pitch angle low", ", ",
                                        "value=", v));
                            } else if (maxPitchAngle != null && v >= maxPitchAngle) {
                                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                    BioLog.i(CommonUtils.getAppendString("抬头或低头太大,角度=", v));
                                }
                                bRet = false;
                                logMessage(CommonUtils.getAppendString("pitch angle hight", ", ",
                                        "value=", v));
                            }
                        }
                        if (bRet) {
                            // The success frame is built only when a listener will receive it;
                            // with no listener, result stays 5.
                            if (listener != null) {
                                frame = new FaceDetecteFrame();
                                try {
                                    // Copies the YUV data returned by getYUVData into the frame's
                                    // own array. On OutOfMemoryError the frame is dropped and the
                                    // low-memory flag is raised and logged only if it was not
                                    // already set; the break then posts result 5 with no frame.
                                    frame.imageData = Arrays.copyOf(apfdFrameFaceDetail.getYUVData(),
                                            apfdFrameFaceDetail.getYUVData().length);
                                } catch (OutOfMemoryError e) {
                                    frame = null;
                                    if (!CameraController.isLowMemory()) {
                                        logMessage(CommonUtils.getAppendString("out of memory", ", ",
                                                "length=", apfdFrameFaceDetail.getYUVData().length));
                                        CameraController.setLowMemory(true);
                                    }
                                    break detection;
                                }
                                // imageAngle, imageWidth and imageHeight describe the raw frame as
                                // the service reported it, not the rotated view.
                                frame.imageAngle = apfdFrameFaceDetail.rotation;
                                frame.imageWidth = apfdFrameFaceDetail.width;
                                frame.imageHeight = apfdFrameFaceDetail.height;
                                android.graphics.Rect rect = new android.graphics.Rect();
                                // Upright dimensions: width and height swap for rotation 90 or
                                // 270.
                                int frameWidth = apfdFrameFaceDetail.rotation % 180 == 0 ? apfdFrameFaceDetail.width :
                                        apfdFrameFaceDetail.height;
                                int frameHeight = apfdFrameFaceDetail.rotation % 180 == 0 ? apfdFrameFaceDetail.height :
                                        apfdFrameFaceDetail.width;

                                // Converts the normalized rect to pixels and flips it
                                // horizontally. With frameWidth 480, normalized left 0.2 and right
                                // 0.6 become rect.left 192 (480*0.4) and rect.right 384 (480*0.8).
                                rect.left = (int) (frameWidth * (1 - apfdFrameFaceDetail.faceRect.right));
                                rect.top = (int) (frameHeight * apfdFrameFaceDetail.faceRect.top);
                                rect.right = (int) (frameWidth * (1 - apfdFrameFaceDetail.faceRect.left));
                                rect.bottom = (int) (frameHeight * apfdFrameFaceDetail.faceRect.bottom);

                                frame.faceSize = rect;

                                frame.faceQuality = apfdFrameFaceDetail.faceQuality;
                                frame.landmarkScore = 0;
                                frame.imaegFormat = imageFormat;
                                frame.isMirror = mirrored;
                                frame.isBlinked = apfdFrameFaceDetail.isBlinked;
                                result = 0;
                            }

                        } else {
                            // Angle rejections keep result 5 and log the whole detail.
                            logMessage(CommonUtils.getAppendString(
                                    "detect failed", ", ",
                                    "faceRect=", apfdFrameFaceDetail.toString()));
                        }
                    }
                }
            }

            // Stored so the next frame's no-face log can be suppressed. result and frame are
            // copied into finals because Java lambdas and inner classes cannot capture reassigned
            // locals.
            lastResult = result;
            if (listener != null) {
                final int retResult = result;
                final FaceDetecteFrame faceDetecteFrame = frame;
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String detectConfig = null;
                        if (apfdFrameFaceDetail != null) {
                            detectConfig = CommonUtils.getAppendString(apfdFrameFaceDetail.toString(),
                                    "yaw:", apfdFrameFaceDetail.yaw, "\n",
                                    "pitch:", apfdFrameFaceDetail.pitch, "\n");
                        }
                        if (listener != null) {
                            listener.onResult(retResult, faceDetecteFrame, detectConfig);
                        }
                    }
                });
            }
            // Cleared as soon as the result is queued, not when the listener has run.
            detecting = false;
        }
    };

    /**
     * Returns the JSON value for key, or defValue when the object is null or the key yields null.
     */
    private static Float getFloatConfig(JSONObject jsonObject, String key, Float defValue) {
        Float value = null;
        if (jsonObject != null) {
            value = jsonObject.getFloat(key);
        }
        if (value == null) {
            value = defValue;
        }
        return value;
    }

    /**
     * Profile 0 (record) restores the strict defaults with a 1500 ms wait. Profile 1 drops the
     * wait, lowers quality to 20 and nulls the integrity, occlusion and motion limits, so those
     * checks are skipped. Any other type changes nothing. Size, angle, brightness and faceArea are
     * never touched here.
     */
    @Override
    public final void loadConfig(int configType) {
        String configraitonString = null;
        if (configType == 0) {
            minRecordTime = 1500;

            minFaceIntegrity = 0.8f;
            maxEyeLeftOcclusion = 0.02f;
            maxEyeRightOcclusion = 0.02f;
            maxMouthOcclusion = 0.00022f;
            maxBlurnessMotion = 0.16f;
            minFaceQuality = 40f;
            // Remote overrides are read only in the main process; elsewhere the profile defaults
            // stand.
            if (Doraemon.isMainProcess()) {
                configraitonString = MainModuleInterface.getInstance().getConfig("swork", "face_record_config_alipay_v2", null);
            }
        } else if (configType == 1) {
            minRecordTime = 0;

            minFaceQuality = 20f;
            minFaceIntegrity = null;
            maxEyeLeftOcclusion = null;
            maxEyeRightOcclusion = null;
            maxMouthOcclusion = null;
            maxBlurnessMotion = null;
            if (Doraemon.isMainProcess()) {
                configraitonString = MainModuleInterface.getInstance().getConfig("swork", "face_detect_config_alipay_v2", null);
            }
        }
        // Overrides replace only the keys present: time (wait in ms), face, eye (both eyes),
        // mouth, blurness and quality. A config holding only quality 30 on profile 1 sets quality
        // to 30 and leaves the nulled limits null.
        if (!TextUtils.isEmpty(configraitonString)) {
            JSONObject jsonObject = JsonUtils.parseJson(configraitonString);
            if (jsonObject != null) {
                minRecordTime = jsonObject != null ? jsonObject.getInteger("time") != null
                        ? jsonObject.getInteger("time") : minRecordTime : minRecordTime;
                minFaceIntegrity = getFloatConfig(jsonObject, "face", minFaceIntegrity);
                maxEyeLeftOcclusion = getFloatConfig(jsonObject, "eye", maxEyeLeftOcclusion);
                maxEyeRightOcclusion = getFloatConfig(jsonObject, "eye", maxEyeRightOcclusion);
                maxMouthOcclusion = getFloatConfig(jsonObject, "mouth", maxMouthOcclusion);
                maxBlurnessMotion = getFloatConfig(jsonObject, "blurness", maxBlurnessMotion);
                minFaceQuality = getFloatConfig(jsonObject, "quality", minFaceQuality);
            }
        }
    }

    /**
     * Prefixes the message with "[FaceDetectV2] " and passes it to Logger4.log with "facebox" and
     * the class tag.
     */
    static void logMessage(String message) {
        Logger4.log("facebox", tag, AppStringUtils.concat(new String[]{"[FaceDetectV2] ", message}));
    }

    /**
     * 人脸区域占屏比
     *
     */
    Float minFaceSize;
    /**
     * 人脸区域占屏比
     */
    Float maxFaceSize;
    /**
     * 偏转角度
     */
    Float minYawAngle;
    /**
     * The yaw and pitch limits are set only through the setters, never by loadConfig, and start
     * null, so angle checks are off until a setter enables them.
     */
    Float maxYawAngle;
    /**
     * 仰俯角度
     */
    Float minPitchAngle;
    Float maxPitchAngle;
    /**
     * 最小人脸质量
     */
    float minFaceQuality = 40f;
    /**
     * 人脸完整度
     */
    Float minFaceIntegrity = 0.8f;
    /**
     * setEyeOcclusion and the single "eye" config key overwrite both eye limits together, so the
     * two normally share one value.
     */
    Float maxEyeLeftOcclusion = 0.02f;
    Float maxEyeRightOcclusion = 0.02f;
    /**
     * 嘴部打分 越小越不遮挡
     */
    Float maxMouthOcclusion = 0.00022f;
    /**
     * 脸部区域  0-1；
     */
    RectF faceArea;
    /**
     * 模糊值需不大于该值
     */
    Float maxBlurnessMotion = 0.16f;
    /**
     * 最小人脸亮度
     */
    Float minFaceBrightness = 80f;
    /**
     * 开始检测的时间，及开始后需等待的最短时间（毫秒）
     */
    long startTime;
    /**
     * Milliseconds after startTime during which every reported frame gets result 5. loadConfig
     * sets it to 1500 or 0 by profile, and the "time" key can override it.
     */
    Integer minRecordTime = 1500;
    /**
     * Code posted for the previous frame; -1 before any result.
     */
    int lastResult = -1;
    /**
     * True from a processFrame call until the delegate finishes a verdict; also cleared by reset.
     */
    boolean detecting;
    /**
     * Must be in the normalized 0–1 space that onFrameDetected produces, not in pixels.
     */
    @Override
    public final void setFaceArea(RectF faceArea) {
        this.faceArea = faceArea;
    }

    @Override
    public final void setMinFaceSize(Float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    @Override
    public final void setMaxFaceSize(Float maxFaceSize) {
        this.maxFaceSize = maxFaceSize;
    }

    @Override
    public final void setMinYawAngle(Float minYawAngle) {
        this.minYawAngle = minYawAngle;
    }

    @Override
    public final void setMaxYawAngle(Float maxYawAngle) {
        this.maxYawAngle = maxYawAngle;
    }

    @Override
    public final void setMinPitchAngle(Float minPitchAngle) {
        this.minPitchAngle = minPitchAngle;
    }

    @Override
    public final void setMaxPitchAngle(Float maxPitchAngle) {
        this.maxPitchAngle = maxPitchAngle;
    }

    /**
     * Stored as maxMouthOcclusion; frames whose mouthOcclusion is at or above it keep result 5.
     */
    @Override
    public final void setMinMouthScore(Float minMouthScore) {
        this.maxMouthOcclusion = minMouthScore;
    }

    /**
     * loadConfig never resets minFaceBrightness, so this value survives profile changes.
     */
    @Override
    public final void setFaceBrightness(Float minFaceBrightness) {
        this.minFaceBrightness = minFaceBrightness;
    }

    @Override
    public final void setFaceIntegrity(Float faceIntegrity) {
        this.minFaceIntegrity = faceIntegrity;
    }

    @Override
    public final void setBlurnessMotion(Float blurnessMotion) {
        this.maxBlurnessMotion = blurnessMotion;
    }

    /**
     * minFaceQuality is a primitive, so the value goes through NumberUtils.floatValue with a 0F
     * second argument rather than being stored as a Float.
     */
    @Override
    public final void setFaceQuality(Float faceQuality) {
        this.minFaceQuality = NumberUtils.floatValue(faceQuality, 0F);
    }

    @Override
    public final void setEyeOcclusion(Float eyeOcclusion) {
        this.maxEyeLeftOcclusion = eyeOcclusion;
        this.maxEyeRightOcclusion = eyeOcclusion;
    }
}

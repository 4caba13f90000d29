/*
 * Drives live face detection and a two-step face recognition for a camera screen. Camera frames
 * passed to trackFrame go to the tracker's detector, which reports each frame to checkListener.
 * When recognition is armed and no request is pending, checkListener builds a recognition request
 * and sends it through FaceBoxInterface, whose answers return to recognizeCallback. The shared
 * fields state, recognizeCount and requestCount tie the two callbacks together so only one request
 * is outstanding, and outcomes reach the UI through DetectListener, RecognizeListener and
 * RotationListener. The expected order is: construct, startDetect, startFaceRecognize with two
 * configs, feed frames, then stopFaceRecognize, stopDetect and release.
 */
package com.alibaba.dingtalk.facebox.camera.presenter;

import android.content.Context;
import android.graphics.RectF;
import android.view.OrientationEventListener;

import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeResult;
import com.alibaba.dingtalk.facebox.idl.model.FaceRecognizeModel;
import com.alibaba.dingtalk.facebox.model.TransformFrameArgument;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.List;

import org.json.JSONObject;

import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.FaceTracker;
import unnamed.BaseFaceDetector;
import unnamed.FaceLog;
import unnamed.FaceSwitches;
import unnamed.FaceTransformUtils;
import unnamed.Logger;
import unnamed.NumberUtils;
import unnamed.PreferenceStore;
import unnamed.RecognitionConfig;
import unnamed.RecognizeCallback;
import unnamed.AppStringUtils;

public class FaceDetectPresenter {
    public static final String TAG = FaceDetectPresenter.class.getSimpleName();
    private Context context;
    /**
     * Display rotation in degrees: 0, 90, 180 or 270. It stays 0 while verticalLock is set.
     */
    public int rotation = 0;
    /**
     * When true, rotation is held at 0 whatever the device angle. The initial value comes from the
     * preference written by saveVerticalLock.
     */
    public boolean verticalLock;
    public RotationListener rotationListener;
    private OrientationEventListener orientationListener;
    /**
     * Last snapped device angle. It is kept even under vertical lock, so setVerticalLock can
     * recompute rotation without waiting for a sensor event. It is 0 until the first event
     * arrives.
     */
    private int deviceRotation = 0;
    private String corpId;
    private String userId;
    private String groupId;
    /**
     * Smile value parsed from the first successful step and handed to onRecognizeSuccess after the
     * second.
     */
    private String smileValue;
    /**
     * Steps left in the current recognition. It is 2 after startFaceRecognize and drops by one on
     * each success; 0 ends an attempt after a failure, and -1 marks recognition as stopped. Any
     * value of 0 or less blocks new requests, and recognizeCount - 1 is also the index into
     * faceList.
     */
    public int recognizeCount;
    private List<RecognitionConfig> faceList;
    /**
     * Gate for frame handling: checkListener only acts in idle, error or recognitioned, so frames
     * are ignored while a request is tracked or recognitioning. Volatile because detector and
     * network callbacks may run on different threads.
     */
    private volatile States state = States.idle;
    /**
     * Sent as faceReqNum. It rises by one on each blurry-result retry and is reset to 0 by
     * startFaceRecognize, by a completed success and by most failures.
     */
    private int requestCount;
    private boolean recognizing = false;
    /**
     * Set by the caller to require a blink before recognition; checkListener clears it once a
     * frame reports a blink.
     */
    public volatile boolean blinkPending = false;
    /**
     * Number of blinks accepted so far. Once it is above 1, a further blink demand reports
     * onBlinkRetryExceeded instead of checking the frame.
     */
    public int blinkRetryCount;
    /**
     * When true, a server request to switch to motion detection is ignored and the result is
     * handled like any other failure.
     */
    private boolean disablePoseFromServer;
    private RecognizeListener recognizeListener;
    public FaceTracker tracker;

    /**
     * Frames with a nonzero detect error counted since the last report.
     */
    private int failCount = 0;

    /**
     * Start and end times of a request; they are used only in duration log lines.
     */
    private long recognizeStartTime;
    private long recognizeEndTime;

    public enum States {
        idle,
        tracked,
        recognitioning,
        recognitioned,
        error
    }

    /**
     * Instance field initializers run before this body, so checkListener and recognizeCallback are
     * already non-null when the tracker is built, even though they are declared further down.
     */
    public FaceDetectPresenter(Context context, String corpId, String userId, String groupId, boolean disablePoseFromServer) {
        this.recognizeStartTime = 0;
        this.recognizeEndTime = 0;
        Logger.log("facebox", TAG, "[Face] FaceDetectPresenter init");
        this.context = context.getApplicationContext();
        this.tracker = new FaceTracker(context, this.checkListener);
        this.disablePoseFromServer = disablePoseFromServer;
        this.verticalLock = PreferenceStore.getBoolean("facebox_pref_key_vertical_lock", false);
        this.corpId = corpId;
        this.userId = userId;
        this.groupId = groupId;
        this.orientationListener = new OrientationEventListener(context) {
            @Override
            public final void onOrientationChanged(int orientation) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, sent when the device lies
                // flat; such events are ignored and rotation keeps its last value.
                if (orientation != -1) {
                    // Snap the sensor angle to 0, 90, 180 or 270 degrees
                    int i;
                    // Bands around each right angle: 0–57 and 306–360 give 0, 58–124 gives 90,
                    // 125–236 gives 180, and 237–305 gives 270. For example, 100 gives 90 and 300
                    // gives 270.
                    if (orientation == -1 || ((orientation >= 0 && orientation <= 57) || (orientation >= 306 && orientation <= 360))) {
                        i = 0;
                    } else if (orientation >= 125 && orientation <= 236) {
                        i = 180;
                    } else if (orientation >= 58 && orientation <= 124) {
                        i = 90;
                    } else if (orientation >= 237 && orientation <= 305) {
                        i = 270;
                    } else {
                        i = 0;
                    }
                    FaceDetectPresenter.this.deviceRotation = i;
                    // Under vertical lock the UI is told 0, while deviceRotation keeps the real
                    // angle.
                    int displayRotation = FaceDetectPresenter.this.verticalLock ? 0 : i;
                    i = displayRotation;
                    FaceDetectPresenter.this.rotation = i;
                    if (FaceDetectPresenter.this.rotationListener != null) {
                        // The listener is called on every sensor event, even when the snapped
                        // value has not changed.
                        FaceDetectPresenter.this.rotationListener.onRotationChanged(i);
                    }
                }
            }
        };
    }

    /**
     * Applies the lock at once by replaying the stored angle through the sensor handler. A snapped
     * angle maps to itself (90 stays 90, 270 stays 270), so only the lock changes the result. The
     * listener is called even while orientation sensing is disabled, and the setting is not
     * persisted until saveVerticalLock.
     */
    public final void setVerticalLock(boolean vertical) {
        this.verticalLock = vertical;
        this.orientationListener.onOrientationChanged(this.deviceRotation);
    }

    public final void saveVerticalLock() {
        PreferenceStore.putBoolean("facebox_pref_key_vertical_lock", this.verticalLock);
    }

    /**
     * Sensor events flow only between startDetect and stopDetect, and only on devices that can
     * report orientation. The detector is resumed and paused in step with them.
     */
    public final void startDetect() {
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        }
        if (this.tracker != null) {
            FaceTracker tracker = this.tracker;
            if (tracker.detector != null) {
                tracker.detector.resume();
            }
        }
    }

    public final void stopDetect() {
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.disable();
        }
        if (this.tracker != null) {
            FaceTracker tracker = this.tracker;
            if (tracker.detector != null) {
                tracker.detector.pause();
            }
        }
    }

    /**
     * Arms recognition. faceList must hold exactly two configs, otherwise IllegalArgumentException
     * is thrown before any field changes. Configs are used in reverse: faceList.get(1) for the
     * first request and faceList.get(0) for the second. state is not reset here, so a presenter
     * left in error can start straight away.
     */
    public final void startFaceRecognize(int faceCount, List<RecognitionConfig> faceList, RecognizeListener epListener) throws IllegalArgumentException {
        Logger.log("facebox", TAG, "[Face] startFaceRecognize ....");
        if (faceList.size() != 2) {
            throw new IllegalArgumentException();
        }
        this.requestCount = 0;
        this.recognizeListener = epListener;
        this.faceList = faceList;
        this.recognizeCount = 2;
        this.recognizing = true;
    }

    /**
     * Disarms recognition. recognizeCount -1 and a null faceList stop checkListener from sending
     * requests, and clearing the listener means a result still in flight is not reported.
     */
    public final void stopFaceRecognize() {
        Logger.log("facebox", TAG, "stopFaceRecognize");
        this.recognizing = false;
        this.recognizeListener = null;
        this.faceList = null;
        this.recognizeCount = -1;
    }

    /**
     * Drops the detect and rotation listeners and releases the detector; the recognize listener
     * and the recognition fields are left unchanged.
     */
    public final void release() {
        this.detectListener = null;
        this.rotationListener = null;
        if (this.tracker != null) {
            FaceTracker tracker = this.tracker;
            if (tracker.detector != null) {
                tracker.detector.release();
            }
        }
    }

    /**
     * Last error code reported; it is used only to avoid logging the same code twice in a row.
     */
    private int lastCheckResult = -1;

    /**
     * Handles each detector result. A nonzero errorCode takes the failure-report path; a zero
     * errorCode runs the blink check and, when every precondition holds, starts the next
     * recognition request with cropFrame.
     */
    private BaseFaceDetector.FaceDetectListener checkListener = new BaseFaceDetector.FaceDetectListener() {
        @Override
        public final void onResult(int errorCode, FaceDetecteFrame cropFrame, String faceToken) {
            String string = "";

            // Results arriving while state is tracked or recognitioning fall through and are
            // dropped, which keeps at most one recognition request outstanding.
            if (FaceDetectPresenter.this.state == States.idle || FaceDetectPresenter.this.state == States.error || FaceDetectPresenter.this.state == States.recognitioned) {
                if (errorCode != 0) {
                    // Only every eleventh consecutive failure is reported
                    FaceDetectPresenter.this.failCount++;
                    // failCount is cleared only when a report is made, not by a successful frame,
                    // so failures are counted across successes. Codes 1 to 6 pick a message; any
                    // other code reports an empty string.
                    if (FaceDetectPresenter.this.failCount > 10) {
                        FaceDetectPresenter.this.failCount = 0;
                        switch (errorCode) {
                            case 1:
                                string = FaceDetectPresenter.this.context.getString(R.string.dt_facebox_error_toofar);
                                break;
                            case 2:
                                string = FaceDetectPresenter.this.context.getString(R.string.dt_facebox_error_toodark);
                                break;
                            case 3:
                                string = FaceDetectPresenter.this.context.getString(R.string.dt_facebox_error_tooclose);
                                break;
                            case 4:
                                string = FaceDetectPresenter.this.context.getString(R.string.dt_facebox_error_face_uneven);
                                break;
                            case 5:
                            case 6:

                                string = FaceDetectPresenter.this.context.getString(R.string.dt_facebox_face_recognition_default_tips);
                                break;
                        }
                        if (lastCheckResult != errorCode) {
                            Logger.log("facebox", TAG, CommonUtils.getAppendString("[Face] notifyDetectFaceFail call onDetectFail checkResult = ", errorCode));
                        }
                        lastCheckResult = errorCode;
                        if (FaceDetectPresenter.this.detectListener != null) {
                            FaceDetectPresenter.this.detectListener.onDetectFail(string);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // A frame with isBlinked null asks the UI to prompt for a blink; true clears the
                // demand and counts the blink; false leaves the demand pending. Once two blinks
                // have been accepted (blinkRetryCount 2), a new demand gives only
                // onBlinkRetryExceeded.
                if (FaceDetectPresenter.this.blinkPending) {
                    if (FaceDetectPresenter.this.blinkRetryCount > 1) {
                        Logger.log("facebox", TAG, "[Face] FaceTrackerListener, check blinked status retry count exceeded");
                        if (FaceDetectPresenter.this.detectListener != null) {
                            FaceDetectPresenter.this.detectListener.onBlinkRetryExceeded();
                            return;
                        }
                        return;
                    } else if (cropFrame != null) {
                        if (cropFrame.isBlinked == null) {
                            if (FaceDetectPresenter.this.detectListener != null) {
                                FaceDetectPresenter.this.detectListener.onBlinkCheckNeeded();
                            }
                        } else if (cropFrame.isBlinked.booleanValue()) {
                            FaceDetectPresenter.this.blinkPending = false;
                            FaceDetectPresenter.this.blinkRetryCount++;
                        }
                    }
                }
                // If any precondition is missing, or a blink is still pending, onFaceNotReady is
                // reported with the blink flag instead of recognizing.
                if (!FaceDetectPresenter.this.recognizing || FaceDetectPresenter.this.recognizeCount <= 0 || FaceDetectPresenter.this.recognizeCallback == null || FaceDetectPresenter.this.faceList == null || FaceDetectPresenter.this.blinkPending) {
                    if (FaceDetectPresenter.this.detectListener != null) {
                        FaceDetectPresenter.this.detectListener.onFaceNotReady(FaceDetectPresenter.this.blinkPending);
                        return;
                    }
                    return;
                }
                FaceDetectPresenter.this.state = States.tracked;
                // onDetectSuccess fires only before the first of the two steps.
                if (FaceDetectPresenter.this.detectListener != null && FaceDetectPresenter.this.recognizeCount == 2) {
                    FaceDetectPresenter.this.detectListener.onDetectSuccess();
                }
                Logger.log("facebox", FaceDetectPresenter.TAG, "[Face] FaceTrackerListener, onFaceDetected will call recognizeFace. " + FaceDetectPresenter.this.state.name());
                Logger.log("facebox", FaceDetectPresenter.TAG, "[Face] recognizeFace ....");
                if (FaceDetectPresenter.this.recognizing && FaceDetectPresenter.this.recognizeCount > 0 && cropFrame != null && FaceDetectPresenter.this.state == States.tracked
                        && FaceDetectPresenter.this.recognizeCallback != null && FaceDetectPresenter.this.faceList != null) {
                    // With recognizeCount 2 this picks faceList.get(1); with 1 it picks
                    // faceList.get(0).
                    RecognitionConfig targetConfig = FaceDetectPresenter.this.faceList.get(FaceDetectPresenter.this.recognizeCount - 1);
                    FaceDetectPresenter.this.recognizeStartTime = System.currentTimeMillis();
                    // Setting recognitioning before the call blocks further frames until
                    // recognizeCallback sets a new state.
                    FaceDetectPresenter.this.state = States.recognitioning;
                    FaceRecognizeModel faceRecognizeModel = new FaceRecognizeModel();
                    // Smile attributes are requested only when this step's config enables them.
                    if (targetConfig.openSmile) {
                        faceRecognizeModel.faceAttributes = "smile";
                    }
                    faceRecognizeModel.corpId = FaceDetectPresenter.this.corpId;
                    faceRecognizeModel.userId = FaceDetectPresenter.this.userId;
                    faceRecognizeModel.source = "1";
                    faceRecognizeModel.faceReqNum = FaceDetectPresenter.this.requestCount;
                    faceRecognizeModel.groupUid = FaceDetectPresenter.this.groupId;
                    faceRecognizeModel.deviceUid = null;
                    faceRecognizeModel.recognizeFace = targetConfig.openRecognizeFace;
                    faceRecognizeModel.recognizeLive = targetConfig.openRecognizeLive;
                    // Fixed encoding settings for the cropped face image sent with the request.
                    TransformFrameArgument argument = FaceTransformUtils.createDefaultArgument();
                    argument.faceQuality = 70;
                    argument.quality = 70;
                    argument.maxImageWidth = 150;
                    argument.extendFaceSize = new RectF(0.6f, 0.8f, 0.6f, 0.5f);
                    if (FaceDetectPresenter.this.recognizeListener != null) {
                        FaceDetectPresenter.this.recognizeListener.onRecognizeStart();
                    }
                    // The answer arrives asynchronously in recognizeCallback.
                    FaceBoxInterface.getInstance().recognizeFace(faceRecognizeModel, cropFrame, argument, FaceDetectPresenter.this.recognizeCallback);
                    return;
                }
                return;
            }
        }
    };

    /**
     * Outcomes reported by recognizeCallback. A timeout is also delivered through onUploadFail,
     * with code "10".
     */
    public interface RecognizeListener {

        void onImageUploaded(String mediaId);

        void onUploadFail(String errCode, final String errMsg);

        void onRecognizeSuccess(final String smileValue);

        void onRecognizeFail(String errCode, final String errMsg);

        void onRecognizeStart();

        void onRecognizeError(String errCode, final String errMsg);

        void onMotionDetect();
    }

    /**
     * Per-frame feedback from checkListener; onDetectFail fires at most once for every eleven
     * failing frames.
     */
    public interface DetectListener {

        void onDetectSuccess();

        void onDetectFail(final String errMsg);

        void onFaceNotReady(boolean isBlinkNeeded);

        void onBlinkCheckNeeded();

        void onBlinkRetryExceeded();
    }

    public DetectListener detectListener;

    public interface RotationListener {

        void onRotationChanged(int rotation);
    }

    /**
     * Passes one camera frame to the detector; processFrame takes rotate before format. Exceptions
     * are logged and not rethrown, so one bad frame does not stop the caller's frame loop. Results
     * come back through checkListener.
     */
    public final void trackFrame(byte[] data, int width, int height, int format, boolean mirror, int rotate) {
        if (this.tracker != null) {
            FaceTracker tracker = this.tracker;
            if (tracker.detector != null) {
                try {
                    tracker.detector.processFrame(data, width, height, rotate, format, mirror);
                } catch (Exception e) {
                    Logger.log("facebox", FaceTracker.TAG, AppStringUtils.concat("face detect track err, ", CommonUtils.getStackMsg(e)));
                }
            }
        }
    }

    /**
     * Moves the state on after each recognition outcome. Success advances or finishes the two
     * steps, a blur result keeps the step for a retry, and the other failures end the attempt.
     */
    RecognizeCallback recognizeCallback = new RecognizeCallback() {
        @Override
        public final void onResult(FaceAnalyzeResult result) {
            FaceDetectPresenter.this.recognizeEndTime = System.currentTimeMillis();
            if (result != null) {
                // Worked example: with count 2, a success reads the smile value, sets count to 1
                // and state to recognitioned, so the next good frame sends faceList.get(0). A
                // second success brings count to 0 and calls onRecognizeSuccess with the smile
                // value from the first step.
                if (result.resultCode.intValue() == 1) {
                    FaceLog.log("facebox", FaceDetectPresenter.TAG, "[Face] Recognize success, time = ", Long.valueOf(FaceDetectPresenter.this.recognizeEndTime - FaceDetectPresenter.this.recognizeStartTime));
                    if (FaceDetectPresenter.this.recognizeCount == 2) {
                        try {
                            // optString returns "" when the smile key is absent; a parse error
                            // also leaves "".
                            FaceDetectPresenter.this.smileValue = new JSONObject(result.faceAttributes).optString("smile");
                        } catch (Exception e) {
                            FaceDetectPresenter.this.smileValue = "";
                        }
                    }
                    FaceDetectPresenter.this.recognizeCount = FaceDetectPresenter.this.recognizeCount - 1;
                    FaceDetectPresenter.this.state = States.recognitioned;
                    // The recognizing check means that a stop between the two steps suppresses the
                    // success callback.
                    if (FaceDetectPresenter.this.recognizing && FaceDetectPresenter.this.recognizeCount == 0 && FaceDetectPresenter.this.recognizeListener != null) {
                        FaceDetectPresenter.this.recognizeListener.onRecognizeSuccess(FaceDetectPresenter.this.smileValue);
                        FaceDetectPresenter.this.requestCount = 0;
                    }
                    // A success clears the stored motion-detection expiry.
                    PreferenceStore.putLong("detect_face_pose_expired_time", 0L);
                } else if (!FaceDetectPresenter.this.disablePoseFromServer && Boolean.TRUE.equals(result.enableMotionDetect) && FaceSwitches.isPoseDetectEnabled()) {
                    FaceLog.log("facebox", FaceDetectPresenter.TAG, "[Face] Recognize fail, enableMotionDetect, time=", result.motionExpireTime);
                    // motionExpireTime is multiplied by 1000 before storing, so 60 becomes 60000;
                    // a missing value stores 0.
                    PreferenceStore.putLong("detect_face_pose_expired_time", result.motionExpireTime != null ? result.motionExpireTime.longValue() * 1000L : 0L);
                    FaceDetectPresenter.this.requestCount = 0;
                    FaceDetectPresenter.this.recognizeCount = 0;
                    FaceDetectPresenter.this.state = States.error;
                    if (FaceDetectPresenter.this.recognizeListener != null) {
                        FaceDetectPresenter.this.recognizeListener.onMotionDetect();
                    }
                } else if (result.resultCode.intValue() == 2) {
                    FaceLog.log("facebox", FaceDetectPresenter.TAG, "[Face] Recognize RECOGNIZ_FAIL_BLUR, time = ", Long.valueOf(FaceDetectPresenter.this.recognizeEndTime - FaceDetectPresenter.this.recognizeStartTime));
                    FaceDetectPresenter.this.state = States.error;
                    FaceDetectPresenter.this.requestCount = FaceDetectPresenter.this.requestCount + 1;
                    PreferenceStore.putLong("detect_face_pose_expired_time", 0L);
                } else {
                    // Any other result code ends the attempt and reports the code together with a
                    // generic failure message.
                    FaceLog.log("facebox", FaceDetectPresenter.TAG, "[Face] Recognize fail, resultCode = ", result.resultCode, ", time = ", Long.valueOf(FaceDetectPresenter.this.recognizeEndTime - FaceDetectPresenter.this.recognizeStartTime));
                    FaceDetectPresenter.this.requestCount = 0;
                    FaceDetectPresenter.this.recognizeCount = 0;
                    FaceDetectPresenter.this.state = States.error;
                    PreferenceStore.putLong("detect_face_pose_expired_time", 0L);
                    if (FaceDetectPresenter.this.recognizeListener != null) {
                        FaceDetectPresenter.this.recognizeListener.onRecognizeError(result.resultCode + "", FaceDetectPresenter.this.context.getString(R.string.dt_facebox_face_recognition_fail));
                    }
                }
                return;
            }
            // On a null result, state becomes error and both counts are left untouched; the
            // failure is reported with code "23".
            FaceDetectPresenter.this.state = States.error;
            FaceLog.log("facebox", FaceDetectPresenter.TAG, "[Face] Recognize fail, result is null");
            if (FaceDetectPresenter.this.recognizeListener != null) {
                FaceDetectPresenter.this.recognizeListener.onRecognizeError("23", FaceDetectPresenter.this.context.getString(R.string.dt_facebox_face_recognition_fail));
            }
        }

        @Override
        public final void onImageUploaded(String mediaId) {
            Logger.log("facebox", FaceDetectPresenter.TAG, AppStringUtils.concat("[Face] FaceRecognize onImageUploadSuccess"));
            if (FaceDetectPresenter.this.recognizeListener != null) {
                FaceDetectPresenter.this.recognizeListener.onImageUploaded(mediaId);
            }
        }

        @Override
        public final void onImageUploadFail(String code, String msg) {
            // An upload failure sets error without touching the counts, so the next accepted frame
            // retries the same step. Code "11" is shown with a localized message.
            Logger.log("facebox", FaceDetectPresenter.TAG, AppStringUtils.concat("[Face] FaceRecognize onImageUploadFail ", code, " ", msg));
            FaceDetectPresenter.this.state = States.error;
            if ("11".equals(code)) {
                msg = AppContextHolder.getInstance().getContext().getString(R.string.dt_facebox_ipc_error);
            }
            if (FaceDetectPresenter.this.recognizeListener != null) {
                FaceDetectPresenter.this.recognizeListener.onUploadFail(code, msg);
            }
        }

        @Override
        public final void onRecognizeFail(String code, String msg) {
            Logger.log("facebox", FaceDetectPresenter.TAG, AppStringUtils.concat("[Face] FaceRecognize onRecognizeFail ", code, " ", msg));
            // Ends the attempt like the other failures, so a new recognition can start.
            FaceDetectPresenter.this.state = States.error;
            FaceDetectPresenter.this.requestCount = 0;
            FaceDetectPresenter.this.recognizeCount = 0;
            if ("11".equals(code)) {
                msg = AppContextHolder.getInstance().getContext().getString(R.string.dt_facebox_ipc_error);
            } else if (NumberUtils.parseInt(code, 0) > 0 && NumberUtils.parseInt(code, 0) <= 1000) {
                msg = AppContextHolder.getInstance().getContext().getString(R.string.iatc_system_busy_try_again);
            }
            if (FaceDetectPresenter.this.recognizeListener != null) {
                FaceDetectPresenter.this.recognizeListener.onRecognizeFail(code, msg);
            }
        }

        // A timeout is reported as an upload failure with code "10". The counts are kept, so the
        // same step can be retried.
        @Override
        public final void onTimeout() {
            Logger.log("facebox", FaceDetectPresenter.TAG, AppStringUtils.concat("[Face] FaceRecognize onRecognizeTimeout"));
            FaceDetectPresenter.this.state = States.error;
            if (FaceDetectPresenter.this.recognizeListener != null) {
                FaceDetectPresenter.this.recognizeListener.onUploadFail("10", "Recognize timeout");
            }
        }
    };
}

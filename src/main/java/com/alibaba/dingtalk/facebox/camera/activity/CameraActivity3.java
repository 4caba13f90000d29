/*
 * A camera screen that captures a face photo, optionally checks it through face recognition and a
 * smile score, and then hands the picture to an editor activity. onCreate reads a DetectObject
 * from the launching intent, builds FaceDetectPresenter and, when enabled, SmileDetectPresenter,
 * and opens the camera through the fragment tagged "camera", whose callbacks arrive through the
 * FaceDetectCallback methods. In mode 1 a tap, a smile score of at least SMILE_SCORE_BOUNDARY, or
 * a successful local detection starts recognition and photo capture. When both are in flight, they
 * meet in mainHandler, which opens the editor only after both MSG_PHOTO_SAVED and
 * MSG_RECOGNIZE_DONE have arrived. In mode 0 a tap takes the photo and opens the editor directly.
 * onActivityResult turns the editor's answer into an "action_face_box_face_detected" broadcast and
 * finishes, and every finish also broadcasts ACTION_RETURN_FROM_CAMERA_ACTIVITY2.
 */
package com.alibaba.dingtalk.facebox.camera.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.dingtalk.facebox.camera.fragment.DetectCameraFragment;
import com.alibaba.dingtalk.facebox.camera.fragment.TakePhotoCallback;
import com.alibaba.dingtalk.facebox.camera.presenter.FaceDecoratePresenter;
import com.alibaba.dingtalk.facebox.camera.presenter.FaceDetectPresenter;
import com.alibaba.dingtalk.facebox.camera.presenter.SmileDetectPresenter;
import com.alibaba.dingtalk.facebox.camera.view.RotableLinearLayout;
import com.alibaba.dingtalk.facebox.camera.view.facetrack.FaceView;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.dingtalk.facebox.model.DetectResult;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.CameraUtils;
import unnamed.ClickThrottle;
import unnamed.AsyncCallback;
import unnamed.FaceDetectCallback;
import unnamed.FaceEngine;
import unnamed.FacePoseHelper;
import unnamed.FaceScanController;
import unnamed.FaceStats;
import unnamed.FaceSwitches;
import unnamed.ImageFileUtils;
import unnamed.Logger4;
import unnamed.RecognitionConfig;
import unnamed.ResourceUtils;
import unnamed.SmileDetector;
import unnamed.AppStringUtils;

public class CameraActivity3 extends DingtalkBaseActivity implements FaceDetectCallback {

    //finals
    static final String TAG = CameraActivity3.class.getSimpleName();
    /**
     * Rounded smile score at or above which the smile step counts as passed. Passing stops smile
     * detection, plays the fireworks and starts face recognition without a tap.
     */
    private static final int SMILE_SCORE_BOUNDARY = 80;
    /**
     * Interval given to frameThrottle. onFrame stamps lastTriggerTime with
     * SystemClock.uptimeMillis, so this is compared as milliseconds and limits smile detection to
     * at most one frame per 50 ms.
     */
    private static final long FRAME_THROTTLE = 50;
    /**
     * Camera status codes, compared against cameraErrorCode by the shutter listener. Only
     * STATUS_CAMERA_SUPPORTED lets a tap start a capture; the others show a toast.
     */
    private static final int STATUS_CAMERA_SUPPORTED = 0;
    private static final int STATUS_CAMERA_NONSUPPORTED = 3;
    private static final int STATUS_CAMERA_SELECT_ERROR = 1;
    private static final int STATUS_CAMERA_PERMISSION_ERROR = 2;
    /**
     * What codes for mainHandler: one marks the saved photo, the other the finished recognition.
     * The editor opens only when both have been received.
     */
    private static final int MSG_PHOTO_SAVED = 1;
    private static final int MSG_RECOGNIZE_DONE = 2;
    /**
     * Broadcast action sent from finish(), so it goes out on every close of this screen, whatever
     * the outcome.
     */
    private static final String ACTION_RETURN_FROM_CAMERA_ACTIVITY2 = "action_return_from_camera_activity2";
    //params
    boolean showSmileScore = true;
    private String userId;
    private String groupId;
    private String callbackId;
    private String corpId;
    private String decorateUri;
    /**
     * Only 0 or 1 after onCreate clamps it. 1 runs face tracking, smile scoring and recognition
     * before the photo; 0 takes a plain photo on tap.
     */
    int mode;
    /**
     * Set only when the beauty switch is not closed and the DetectObject asks for beauty; reported
     * through isReady().
     */
    private boolean needBeauty;
    /**
     * Passed straight to the FaceDetectPresenter constructor.
     */
    private boolean disablePoseFromServer;

    /**
     * Sticker texts from the DetectObject. All four are forwarded to the editor, and time and
     * dateWeather are also shown on this screen.
     */
    private String username;//昵称
    private String address;//地址
    private String time;//时间
    private String dateWeather; //日期天气

    //views
    private TextView yearText;
    private TextView locationText;
    private TextView timeText;
    private TextView errorText;
    /**
     * Hidden in onCreate when address is empty.
     */
    private View locationInfoLayout;//可能没有位置信息
    /**
     * Draws tracked faces and the decoration drawable. Its decoration bounds are read into
     * decorateRect when recognition succeeds.
     */
    FaceView faceView;
    ImageView switchCameraButton;
    IconFontTextView flashButton;
    private IconFontTextView verticalLockButton;
    Button takePhotoButton;//拍照
    View loadingView;//识别中
    private ImageView faceDetectLoading;

    /**
     * The three digit views that SmileDetectPresenter.showScore fills with the current smile
     * score.
     */
    private IconFontTextView smileScoreDigit1;
    private IconFontTextView smileScoreDigit2;
    private IconFontTextView smileScoreDigit3;
    private View smileIndexLayout; //笑脸指数容器
    private View autoTakePhotoTips;
    private View smileManualCapTip; //手动拍照提示
    RotableLinearLayout infoLayout;
    RotableLinearLayout logoLayout;

    //decorates
    Rect decorateRect;
    /**
     * Created only in mode 1 when a decoration URL could be derived. It loads the drawable that
     * faceView overlays.
     */
    private FaceDecoratePresenter decoratePresenter = null;

    //face detection
    DetectResult detectResult = null;
    FaceDetectPresenter faceDetectPresenter = null;
    SmileDetectPresenter smileDetectPresenter = null;
    /**
     * Created in onCreate before any frame can arrive, because onFrame dereferences it without a
     * null check.
     */
    private ClickThrottle frameThrottle = null;
    /**
     * Read from FaceSwitches. When false, updateVerticalLock forces the presenter's lock off and
     * the lock button stays hidden.
     */
    boolean verticalLockEnabled; //垂直锁定
    DetectObject detectObject;
    /**
     * Created lazily by startFaceRecognize from faceView; stopped in onPause and stopped and
     * cleared in onDestroy.
     */
    FaceScanController faceTracker;

    //status
    private Boolean backCameraOpenFailed;
    private Boolean frontCameraOpenFailed;
    /**
     * Last device rotation in degrees from rotationListener. onBitmap rotates the photo by it, and
     * onFrame combines it with the preview rotation.
     */
    private int orientation;
    /**
     * Makes startPicEdit launch the editor at most once. It is cleared again in onResume so a new
     * attempt can launch it after returning from the editor.
     */
    private boolean resultHandled = false;
    /**
     * Both readiness flags are set only by mainHandler and cleared at the start of each
     * recognition, so a photo or result from an earlier attempt cannot open the editor.
     */
    boolean recognizeReady; //人脸识别返回
    boolean photoReady;//拍照返回
    /**
     * Cache URI of the photo saved in onBitmap on the rendezvous path. It stays null if saving
     * fails, and startPicEdit then does nothing.
     */
    Uri resultUri;
    boolean backCamera = false;
    /**
     * -1 means no camera status yet; switchCamera resets it to -1. While it is -1, or any code
     * other than the four STATUS values, the shutter tap has no effect until onResult or
     * onStatusChanged sets it.
     */
    int cameraErrorCode = -1;
    /**
     * 0 for a plain mode 0 photo, 1 after recognition success, 2 after a recognition error. It is
     * forwarded to the editor and copied into the final DetectResult.
     */
    int photoStatus = 0;

    private boolean smileDone = false; //笑脸分值是否达标
    /**
     * Once true, setSmileViewVisible ignores all calls, so the smile UI stays as it was when
     * recognition began. onResume clears it.
     */
    boolean faceCheckStarted = false;
    private boolean smileScoreReady = false; //smileScore是否有值
    /**
     * Latest rounded local smile score; 0 means none. onResume resets it, and startPicEdit and
     * onRecognizeSuccess use a positive value in place of the server score.
     */
    int smileScore;

    /**
     * Bound to the main looper. Callbacks from detection, recognition and the camera post UI work
     * here, and it also joins the photo and recognition results before the editor opens.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is no longer valid are dropped, so no editor
            // is started for a closing screen.
            if (msg == null || !AppUtils.isActivityValid(CameraActivity3.this)) {
                return;
            }
            switch (msg.what) {
                case MSG_PHOTO_SAVED:
                    photoReady = true;
                    break;
                case MSG_RECOGNIZE_DONE:
                    recognizeReady = true;
                    break;
                default:
                    break;
            }
            // the photo and the recognition result are both needed before editing
            if (!photoReady || !recognizeReady) {
                return;
            }
            // Both halves are ready. If the photo could not be saved, resultUri is null and
            // startPicEdit returns without launching.
            startPicEdit(resultUri);
        }
    };

    /**
     * Builds the editor intent from the photo URI, sticker texts, mode, status, orientation and
     * smile score, then launches it for result with request code 0, the code onActivityResult
     * checks.
     */
    private void startPicEdit(Uri uri) {
        // A null uri does not set resultHandled, so a later call with a valid uri can still launch
        // the editor.
        if (resultHandled || uri == null) {
            return;
        }
        resultHandled = true;

        Intent intent = new Intent();

        intent.setData(uri);
        // Chooses the editor activity and category that match the process this activity runs in.
        if (Doraemon.isMainProcess()) {
            intent.addCategory("com.alibaba.android.rimet.CATEGORY_MAIN_PROCESS");
            intent.setClass(CameraActivity3.this, PiceditActivity2Main.class);
        } else {
            intent.addCategory("com.alibaba.android.rimet.CATEGORY_TOOLS_PROCESS");
            intent.setClass(CameraActivity3.this, PiceditActivity2.class);
        }

        intent.putExtra("time", time);
        intent.putExtra("username", username);
        intent.putExtra("address", address);
        intent.putExtra("dateWeather", dateWeather);
        intent.putExtra("mode", mode);
        intent.putExtra("photoStatus", photoStatus);

        intent.putExtra("orientation", orientation);
        intent.putExtra("hideSmileScore", !showSmileScore);
        intent.putExtra("userId", userId);
        intent.putExtra("corpId", corpId);

        // A local smile score wins. Otherwise the server score is scaled to a percentage: for
        // example "0.87" becomes Math.round(87.0) = 87, and an empty or unparseable score becomes
        // 0.
        if (smileScore > 0) {
            intent.putExtra("smileScore", String.valueOf(smileScore));
        } else if (detectResult != null) {
            intent.putExtra("smileScore", String.valueOf(Math.round(parseScore(detectResult.smileFaceScore) * 100)));
        }
        // Only mode 1 sends the decoration and records the recognition duration, measured from
        // startTime as set in startFaceRecognize.
        if (mode == 1) {
            intent.putExtra("decorate", decorateRect);
            intent.putExtra("decorateUri", decorateUri);

            long endTime = System.currentTimeMillis();
            Map<String, String> params = new HashMap<>(1);
            params.put("duration", "" + (endTime - startTime));
            CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_appcheck_suc", params);
        }

        FaceStats.getInstance().finishAuto();
        // On Lollipop and later, launch with a scene transition and fall back to a plain launch
        // with custom animations if that throws. The outer catch makes a last plain launch if
        // anything else throws.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    startActivityForResult(intent, 0, ActivityOptions.makeSceneTransitionAnimation(CameraActivity3.this).toBundle());
                } catch (Throwable tr) {
                    Logger4.log("facebox", TAG, CommonUtils.getAppendString("[Camera] startActivityForResult error1, ", CommonUtils.getStackMsg(tr)));
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.pic_edit_in, R.anim.camera_out);
                }
            } else {
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.pic_edit_in, R.anim.camera_out);
            }
        } catch (Throwable tr) {
            Logger4.log("facebox", TAG, CommonUtils.getAppendString("[Camera] startActivityForResult error2, ", CommonUtils.getStackMsg(tr)));
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Restores the shutter and hides the loading view so the user can retry, then shows a
     * non-cancelable-by-outside-touch dialog with the given message, or a generic busy text when
     * the message is empty.
     */
    private void showRecognizeFailDialog(String msg) {
        setSmileViewVisible(false);
        takePhotoButton.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        DDAlertDialog.Builder builder2 = new DDAlertDialog.Builder(CameraActivity3.this);
        builder2.setTitle(TextUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.iatc_system_busy_try_again) : msg);
        builder2.setNeutralButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder2.create();
        if (alertDialog != null) {
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Asynchronous: the bitmap arrives later in onBitmap. The timing marks are recorded even when
     * no camera fragment is found, and RECOG_BF_TIME is the time from onCreate to this capture
     * request.
     */
    private void takePhoto() {
        Logger4.log("facebox", TAG, "[Camera] takePhoto start ...");
        DetectCameraFragment fragment = getCameraFragment();
        if (fragment != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (fragment.cameraView != null) {
                fragment.cameraView.takePicture(new TakePhotoCallback(fragment, elapsedRealtime));
            }
        }
        takePhotoTime = SystemClock.elapsedRealtime();
        measureValues.setValue("RECOG_BF_TIME", takePhotoTime - createTime);
        FaceStats.getInstance().markTakePhotoStart();
    }

    /**
     * Flips backCamera and asks the fragment to reopen the camera. The switch button stays
     * disabled until onResult or onStatusChanged re-enables it, and cameraErrorCode is reset so
     * the shutter does nothing until the new camera reports a status.
     */
    private void switchCamera(boolean animate) {
        try {
            switchCameraButton.setEnabled(false);
            // Clears faces drawn for the old camera so they are not shown over the new preview.
            clearFaces();
            backCamera = !backCamera;
            cameraErrorCode = -1;
            DetectCameraFragment fragment = getCameraFragment();
            if (fragment != null) {
                fragment.switchCamera(animate, backCamera);
            }
            FaceStats.getInstance().setBackCamera(backCamera);
        } catch (Exception e) {
            switchCameraButton.setEnabled(true);
            Logger4.log("facebox", TAG, CommonUtils.getAppendString("[Camera] switch camera err : ", CommonUtils.getStackMsg(e)));
        }
    }

    /**
     * Starts the mode 1 recognition attempt: it switches the UI to the busy state, resets the
     * rendezvous state and starts FaceDetectPresenter with two configurations and a listener that
     * drives the rest of the flow.
     */
    private void startFaceRecognize() {
        setSmileViewVisible(false);
        showFaceTip(true, getResources().getString(R.string.dt_facebox_face_recognition));
        takePhotoButton.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        // The scan animation is created on the first attempt and reused; it runs only when the
        // SmileDetector switch is off.
        if (faceTracker == null) {
            faceTracker = new FaceScanController(faceView);
        }
        if (!SmileDetector.isSwitchEnabled()) {
            faceTracker.startScan();
        }

        // From here on setSmileViewVisible is a no-op, so later detection callbacks cannot bring
        // the smile UI back during recognition.
        faceCheckStarted = true;
        CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_facecheck_start", null);
        FaceStats.getInstance().markDetectStart();
        try {
            resultUri = null;
            photoReady = false;
            recognizeReady = false;
            // The first configuration is always live-only. The second includes smile only when the
            // score is shown and the local smile detector has not already produced one; otherwise
            // the no-smile preset is used.
            ArrayList<RecognitionConfig> configs = new ArrayList<>(2);
            configs.add(RecognitionConfig.Presets.createLiveOnly());
            if (showSmileScore && (smileDetectPresenter == null || !smileDetectPresenter.isSmileDetected())) {
                configs.add(RecognitionConfig.Presets.createAll());
            } else {
                configs.add(RecognitionConfig.Presets.createNoSmile());
            }
            startTime = System.currentTimeMillis();
            faceDetectPresenter.startFaceRecognize(2, configs, new FaceDetectPresenter.RecognizeListener() {
                @Override
                public final void onMotionDetect() {
                    releaseFaceDetector();
                    FacePoseHelper.startFacePoseActivity(CameraActivity3.this, detectObject);
                    finish();
                }

                @Override
                public final void onRecognizeStart() {
                    if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                        return;
                    }
                    FaceStats.getInstance().markDetectEnd();
                    FaceStats.getInstance().markIpcStart();
                    showFaceTip(true, getResources().getString(R.string.dt_common_uploading2));
                }

                @Override
                public final void onImageUploaded(String mediaId) {
                    if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                        return;
                    }
                    showFaceTip(true, getResources().getString(R.string.dt_facebox_face_recognition));
                }

                // An upload failure ends this attempt: it is logged to FaceStats, shown as a toast
                // and tip, and onFaceFailed resets the UI for another try.
                @Override
                public final void onUploadFail(String code, String desc) {
                    if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                        return;
                    }
                    FaceStats.getInstance().markIpcEnd(false, code, desc);
                    String tip = getResources().getString(R.string.dt_image_upload_failed);
                    if ("11".equals(code)) {
                        tip = AppContextHolder.getInstance().getContext().getString(R.string.dt_facebox_ipc_error);
                    }
                    AppUtils.showToast(tip);
                    onFaceFailed();
                    showFaceTip(true, tip);
                    if (mode == 1) {
                        CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "UPLOAD", code, "");
                    }
                }

                @Override
                public final void onRecognizeFail(String errorCode, final String errorMsg) {
                    if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                        return;
                    }
                    FaceStats.getInstance().markIpcEnd(false, errorCode, errorMsg);
                    if (mode == 1) {
                        Map<String, String> params = new HashMap<>(1);
                        params.put("error_code", errorCode);
                        CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_appcheck_exception", params);
                    }
                    // The dialog is shown from a posted runnable, which checks again that the
                    // activity is valid when it runs.
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (AppUtils.isActivityValid(CameraActivity3.this)) {
                                showRecognizeFailDialog(errorMsg);
                            }
                        }
                    });
                }

                @Override
                public final void onRecognizeError(String retCode, String retMsg) {
                    if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                        return;
                    }
                    FaceStats.getInstance().markIpcEnd(false, retCode, retMsg);
                    // Status 2 marks a recognition error. If a photo is already being taken, the
                    // recognition half of the rendezvous is still signalled, so the editor opens
                    // with this error status once the photo is saved.
                    photoStatus = 2;
                    if (mode == 1) {
                        Map<String, String> params = new HashMap<>(1);
                        params.put("error_code", retCode);
                        CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_appcheck_error", params);
                        CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "RECOG", retCode, "");
                    }
                    onFaceFailed();
                    if (takingPhoto.get()) {
                        Message msg = mainHandler.obtainMessage();
                        msg.what = MSG_RECOGNIZE_DONE;
                        msg.sendToTarget();
                    }
                }

                @Override
                public final void onRecognizeSuccess(String score) {
                    if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                        return;
                    }
                    FaceStats.getInstance().markIpcEnd(true, null, null);
                    recognizeTime = SystemClock.elapsedRealtime();

                    if (faceView != null) {
                        decorateRect = faceView.getDecorateBounds();
                    }
                    clearFaces();
                    takePhotoButton.setEnabled(true);
                    releaseFaceDetector();
                    if (detectResult == null) {
                        detectResult = new DetectResult();
                    }
                    if (smileScore > 0) {
                        float smileFaceScore = smileScore / 100.f;
                        detectResult.smileFaceScore = String.valueOf(smileFaceScore);
                    } else {
                        detectResult.smileFaceScore = score;
                    }
                    photoStatus = 1;
                    FaceStats.getInstance().finishSuccess();
                    // a photo is already being taken, wait for it
                    if (takingPhoto.get()) {
                        Message msg = mainHandler.obtainMessage();
                        msg.what = MSG_RECOGNIZE_DONE;
                        msg.sendToTarget();
                    } else {
                        // No photo is in flight, so one is taken now. onBitmap then sees
                        // takingPhoto false and opens the editor directly instead of waiting on
                        // mainHandler.
                        takePhoto();
                    }
                    CallbackProxyFactory.getStatistics().commitRateSuccess("DD", "FACE", "RECOG");
                    measureValues.setValue("RECOGING_TIME", recognizeTime - takePhotoTime);
                }
            });
        } catch (Exception e) {
            // Any exception while starting recognition is logged as an IPC failure and treated
            // like a failed attempt, which resets the UI.
            Logger4.log("facebox", TAG, AppStringUtils.concat("[Camera] startFaceRecognize err:", CommonUtils.getStackMsg(e)));
            FaceStats.getInstance().markIpcEnd(false, "ipc_error", "request error");
            onFaceFailed();
        }
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        // A malformed extra is logged and treated the same as a missing one, so all parameters
        // keep their defaults.
        try {
            detectObject = data.getParcelableExtra("detectObject");
        } catch (Exception e) {
            Logger4.log("facebox", TAG, AppStringUtils.concat("[Camera] initData err:", CommonUtils.getStackMsg(e)));
            detectObject = null;
        }
        if (detectObject != null) {
            callbackId = detectObject.callbackId;
            userId = detectObject.userId;
            if (TextUtils.isEmpty(userId)) {
                Logger4.log("facebox", TAG, AppStringUtils.concat("[Camera] initData uid is empty"));
            }
            groupId = detectObject.groupId;
            corpId = detectObject.corpId;
            disablePoseFromServer = detectObject.disablePoseFromServer;
            boolean beautyClosed = FaceSwitches.isBeautyClosed();
            if (!beautyClosed && detectObject.needBeauty) {
                needBeauty = true;
            }
            // Only CAMERA_FACING_BACK selects the back camera; any other value starts with the
            // front camera.
            backCamera = detectObject.cameraDevice == Camera.CameraInfo.CAMERA_FACING_BACK;
            mode = detectObject.mode;
            // Any mode other than 0 or 1 falls back to 0, the plain photo mode.
            if (mode != 0 && mode != 1) {
                mode = 0;//default mode
            }
            showSmileScore = detectObject.smileScore;

            Logger4.log("facebox", TAG, CommonUtils.getAppendString("[Camera] init data, beauty=", needBeauty, "; backCamera=", backCamera, "; mode=", mode, "; smileScore=", showSmileScore, "; closeBeauty=", beautyClosed, "; needBeauty=", detectObject.needBeauty, "; model=", Build.MODEL));

            DetectObject.Stickers stickers = detectObject.stickers;
            if (stickers != null) {
                username = stickers.username;
                address = stickers.address;
                time = stickers.time;
                dateWeather = stickers.dateWeather;

                //fetch decorate resource. 转成HTTP地址
                try {
                    // Converts the sticker's media id to an HTTP URL. If the id cannot be encoded,
                    // decorateUri stays null and no decoration is loaded.
                    decorateUri = MediaIdManager.transferToHttpUrl(stickers.decorateUri);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }
                if (mode == 1 && !TextUtils.isEmpty(decorateUri)) {
                    if (decoratePresenter == null) {
                        decoratePresenter = new FaceDecoratePresenter(this);
                        decoratePresenter.enabled = true;
                    }
                    // The proxied callback is tied to this activity. The drawable is applied on
                    // the main thread only if the activity is still valid both when it arrives and
                    // when the posted runnable runs.
                    decoratePresenter.loadDecorateDrawable(decorateUri, CallbackProxyFactory.createProxy(new AsyncCallback() {
                        @Override
                        public final void onProgress(Object data, int progress) {

                        }

                        @Override
                        public final void onDataReceived(Object data) {
                            final Drawable drawable = (Drawable) data;
                            if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                                return;
                            }
                            mainHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    if (AppUtils.isActivityValid(CameraActivity3.this)) {
                                        faceView.setDecorateDrawable(drawable);
                                    }
                                }
                            });
                        }

                        @Override
                        public final void onException(String code, String msg) {
                            Logger4.log("facebox", TAG, CommonUtils.getAppendString("[Camera] fetchResource fail, code=", code, "; msg=", msg));
                        }
                    }, AsyncCallback.class, this));
                }
            }
        }
        setContentView(R.layout.camera_activity3);
        // Start of the RECOG_BF_TIME measurement that takePhoto completes.
        createTime = SystemClock.elapsedRealtime();
        frameThrottle = new ClickThrottle(FRAME_THROTTLE);
        FaceStats.getInstance().startSession(TAG, mode);
        FaceStats.getInstance().setBackCamera(backCamera);

        verticalLockEnabled = FaceSwitches.isVerticalLockEnabled();

        yearText = (TextView) findViewById(R.id.camera_year);
        locationText = (TextView) findViewById(R.id.camera_location);
        timeText = (TextView) findViewById(R.id.camera_time);
        errorText = (TextView) findViewById(R.id.error_text);
        infoLayout = (RotableLinearLayout) findViewById(R.id.camera_info_lly);
        logoLayout = (RotableLinearLayout) findViewById(R.id.camera_logo_lly);
        loadingView = findViewById(R.id.loading_fl);
        locationInfoLayout = findViewById(R.id.camera_location_info_lly);
        faceView = (FaceView) findViewById(R.id.face_view);
        // The decoration overlay is enabled unless the FaceSwitches decorate switch is closed.
        if (!FaceSwitches.isDecorateClosed()) {
            faceView.setDecorateEnabled(true);
        } else {
            faceView.setDecorateEnabled(false);
        }
        smileIndexLayout = findViewById(R.id.ll_smile_index);
        switchCameraButton = (ImageView) findViewById(R.id.camera_alternate);
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                switchCamera(true);
            }
        });
        flashButton = (IconFontTextView) findViewById(R.id.camera_flash);
        // Toggles between "off" and "torch". Any mode other than "off", including null, is treated
        // as on and turned off. The icon and toast change only when the fragment reports that
        // setting the mode succeeded.
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DetectCameraFragment fragment = getCameraFragment();
                if (fragment != null) {
                    String flashMode = fragment.getFlashMode2();
                    if ("off".equals(flashMode)) {
                        if (fragment.setFlashMode("torch")) {
                            flashButton.setText(R.string.icon_flash_on);
                            AppUtils.showToast(R.string.dt_facebox_flashlight_on);
                        }
                    } else {
                        if (fragment.setFlashMode("off")) {
                            flashButton.setText(R.string.icon_flash_off);
                            AppUtils.showToast(R.string.dt_facebox_flashlight_off);
                        }
                    }
                }
            }
        });
        takePhotoButton = (Button) findViewById(R.id.camera_takephoto);
        takePhotoButton.setOnClickListener(takePhotoOnClickListener);
        TextView cancel = (TextView) findViewById(R.id.camera_cancel);
        // Cancel records the event and closes the screen, which also sends the return broadcast
        // from finish().
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_facecheck_cancel", null);
                finish();
            }
        });
        faceDetectLoading = (ImageView) findViewById(R.id.face_detect_loading);
        smileScoreDigit1 = (IconFontTextView) findViewById(R.id.smile_score_num1);
        smileScoreDigit2 = (IconFontTextView) findViewById(R.id.smile_score_num2);
        smileScoreDigit3 = (IconFontTextView) findViewById(R.id.smile_score_num3);
        autoTakePhotoTips = findViewById(R.id.auto_take_photo_tips);
        smileManualCapTip = findViewById(R.id.tv_smile_manual_cap_tip);

        timeText.setText(time);
        yearText.setText(dateWeather);
        // Without an address the whole location row is hidden rather than left empty.
        if (TextUtils.isEmpty(address)) {
            locationInfoLayout.setVisibility(View.GONE);
        } else {
            locationText.setText(address);
        }

        verticalLockButton = (IconFontTextView) findViewById(R.id.icft_vertical_lock);
        verticalLockButton.setVisibility(verticalLockEnabled ? View.VISIBLE : View.GONE);
        // Flips the presenter's vertical lock; it has no effect when the presenter is missing or
        // the feature switch is off.
        verticalLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (faceDetectPresenter == null || !verticalLockEnabled) {
                    return;
                }
                faceDetectPresenter.setVerticalLock(!faceDetectPresenter.verticalLock);
                updateVerticalLock();
            }
        });
        // Plain photo mode has no face tips, vertical lock or smile UI.
        if (mode == 0) {
            errorText.setVisibility(View.GONE);
            verticalLockButton.setVisibility(View.GONE);
            setSmileViewVisible(false);
        } else {
            verticalLockButton.setVisibility(verticalLockEnabled ? View.VISIBLE : View.GONE);
        }
        // An UnsatisfiedLinkError from the detector's native library ends the screen with a toast
        // and a failed FaceStats session. The return leaves faceDetectPresenter null, and the
        // later null checks cover that.
        try {
            faceDetectPresenter = new FaceDetectPresenter(getApplicationContext(), corpId, userId, groupId, disablePoseFromServer);
        } catch (java.lang.UnsatisfiedLinkError e) {
            Logger4.log("facebox", TAG, AppStringUtils.concat("[Face] FaceDetector init fail, ", CommonUtils.getStackMsg(e)));
            AppUtils.showToast(R.string.dt_face_open_beautify_camera_error);
            FaceStats.getInstance().finishFailed("so_link_error", "load detector so fail");
            finish();
            return;
        }
        updateVerticalLock();
        // Rotates the info and logo overlays and faceView to the new device rotation; repeated
        // values return early.
        faceDetectPresenter.rotationListener = new FaceDetectPresenter.RotationListener() {
            @Override
            public final void onRotationChanged(int rotation) {
                if (orientation == rotation) {
                    return;
                }
                orientation = rotation;
                infoLayout.setOrientation(rotation, 0);
                logoLayout.setOrientation(rotation, 1);
                if (faceView != null) {
                    faceView.setOrientation(rotation);
                }
            }
        };
        // Local detection feedback: a face that is not ready shows the smile UI and hides the tip,
        // a failure shows its message, and success takes the photo.
        faceDetectPresenter.detectListener = new FaceDetectPresenter.DetectListener() {
            @Override
            public final void onFaceNotReady(boolean checkBlink) {
                if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                    return;
                }
                setSmileViewVisible(true);
                showFaceTip(false, null);
            }

            @Override
            public final void onDetectFail(final String msg) {
                if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                    return;
                }
                setSmileViewVisible(false);
                showFaceTip(true, msg);
            }

            @Override
            public final void onDetectSuccess() {
                // Set before takePhoto so onBitmap takes the rendezvous path instead of opening
                // the editor itself.
                takingPhoto.set(true);
                takePhoto();
            }

            @Override
            public final void onBlinkCheckNeeded() {

            }

            @Override
            public final void onBlinkRetryExceeded() {

            }
        };
        // Smile scoring runs only when the score is shown, in mode 1, and the SmileDetector switch
        // is off.
        if (showSmileScore && mode == 1 && !SmileDetector.isSwitchEnabled()) {
            smileDetectPresenter = new SmileDetectPresenter(this);
            smileDetectPresenter.smileListener = new SmileDetectPresenter.SmileListener() {
                @Override
                public final void onSmileScore(float score) {
                    // Stored before posting so that a result arriving in the meantime sees the
                    // score. For example, a score of 83.4 is rounded to 83.
                    smileScore = Math.round(score);
                    smileScoreReady = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                                return;
                            }
                            SmileDetectPresenter.showScore(smileScoreDigit1, smileScoreDigit2, smileScoreDigit3, smileScore);
                            setTipsVisible(true);
                            // For example, 83 ≥ 80: the smile step is marked done, detection
                            // stops, the fireworks play and recognition starts. smileDone later
                            // makes onBitmap adjust the final score.
                            if (smileScore >= SMILE_SCORE_BOUNDARY) {
                                FaceStats.getInstance().markSmileEnd();
                                if (smileDetectPresenter != null) {
                                    smileDone = true;
                                    smileDetectPresenter.stop();
                                    ImageView firstRight = (ImageView) findViewById(R.id.fireworks_first);
                                    ImageView firstLeft = (ImageView) findViewById(R.id.fireworks_second);
                                    smileDetectPresenter.playFireworks(firstRight, firstLeft);
                                    startFaceRecognize();
                                }
                            }
                        }
                    });
                }

                @Override
                public final void onDetectorUnavailable() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            setSmileViewVisible(false);
                        }
                    });
                }

                @Override
                public final void onSmileStart() {
                    FaceStats.getInstance().markSmileStart();
                }
            };
        }
        // Loading spinner: one full turn every 1500 ms, repeating indefinitely at constant speed.
        RotateAnimation animation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1500);
        animation.setStartOffset(-1L);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        faceDetectLoading.setAnimation(animation);
        animation.start();
        // A single pulse of the shutter button, scaling it to 1.3 and back to 1.0 over 1200 ms.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1.0f);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(takePhotoButton, holder1, holder2);
        animator.setDuration(1200);
        animator.start();
        // Opens the camera with the facing chosen from the DetectObject; the result arrives in
        // onResult or onStatusChanged.
        DetectCameraFragment fragment = getCameraFragment();
        if (fragment != null) {
            fragment.switchCamera(true, backCamera);
        }
    }

    @Override
    public final boolean isReady() {
        return needBeauty;
    }

    /**
     * Looks up the camera fragment by the tag "camera" and returns null when it is absent or of
     * another type, so every caller null-checks it.
     */
    final DetectCameraFragment getCameraFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("camera");
        if (fragment != null && fragment instanceof DetectCameraFragment) {
            return (DetectCameraFragment) fragment;
        }
        return null;
    }

    /**
     * Requires faceDetectPresenter to be non-null. When the feature is disabled, the lock is
     * forced off first, and the button colour then reflects the presenter's current lock state.
     */
    final void updateVerticalLock() {
        if (!verticalLockEnabled) {
            faceDetectPresenter.setVerticalLock(false);
        }
        verticalLockButton.setTextColor(getResources().getColor(faceDetectPresenter.verticalLock
                ? R.color.ui_common_theme_bg_color
                : R.color.text_color_white));
    }

    @Override
    public final void onStatusChanged(final int code) {
        cameraErrorCode = code;
        Logger4.log("facebox", TAG, CommonUtils.getAppendString("[Camera] receiver open camera error, code=", code));
        FaceStats.getInstance().setCameraError(false, String.valueOf(code));
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                    return;
                }
                switchCameraButton.setEnabled(true);
                boolean doSwitch = false;
                if (backCamera && backCameraOpenFailed == null) {
                    backCameraOpenFailed = true;
                    doSwitch = frontCameraOpenFailed == null;
                } else if (!backCamera && frontCameraOpenFailed == null) {
                    frontCameraOpenFailed = true;
                    doSwitch = backCameraOpenFailed == null;
                }
                if (doSwitch) {
                    switchCamera(false);
                } else {
                    AppUtils.showToast(R.string.dt_camera_open_confirm);
                }
            }
        });
    }

    /**
     * Returns the screen to its idle capture state with the default tip; it is used after a failed
     * attempt and after returning from the editor without a result.
     */
    private void resetUi() {
        setSmileViewVisible(false);
        showFaceTip(true, getResources().getString(R.string.dt_facebox_face_recognition_default_tips));
        takePhotoButton.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        Logger4.log("facebox", TAG, "[Camera] TackPhotoCallback, onTakePicture ...");
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(orientation);
            final Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (takingPhoto.get()) {
                FaceStats.getInstance().markTakePhotoEnd(true, null, null);
                if (smileDetectPresenter != null) {
                    smileDetectPresenter.stop();
                    //微笑检测已达标时，调整最终的微笑分值
                    if (smileDone) {
                        // Adjusts the final smile score, and the posted runnable redisplays it
                        // only if a score was actually received.
                        smileScore = SmileDetector.randomizeScore(smileScore);
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (AppUtils.isActivityValid(CameraActivity3.this)
                                        && smileDetectPresenter != null && smileScoreReady) {
                                    SmileDetectPresenter.showScore(smileScoreDigit1, smileScoreDigit2, smileScoreDigit3, smileScore);
                                }
                            }
                        });
                    }
                }
                // Saved on the calling thread before the message is sent, so the handler sees
                // resultUri already set when it reads it.
                resultUri = ImageFileUtils.saveBitmapToCacheUri(getApplicationContext(), bitmap2);
                Message msg = mainHandler.obtainMessage();
                msg.what = MSG_PHOTO_SAVED;
                msg.sendToTarget();
            } else {
                // The direct path: without a rendezvous, a saved photo goes straight to the
                // editor, and a failed save is only logged.
                final Uri uri = ImageFileUtils.saveBitmapToCacheUri(getApplicationContext(), bitmap2);
                if (uri == null) {
                    FaceStats.getInstance().markTakePhotoEnd(false, "uri_invalid", "uri is null");
                    Logger4.log("facebox", TAG, "[Camera] saveBitmapToUri, uri is null!");
                } else {
                    FaceStats.getInstance().markTakePhotoEnd(true, null, null);
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (AppUtils.isActivityValid(CameraActivity3.this)) {
                                startPicEdit(uri);
                            }
                        }
                    });
                }
            }
        } else {
            FaceStats.getInstance().markTakePhotoEnd(false, "bitmap_invalid", "bitmap is null");
            Logger4.log("facebox", TAG, "[Camera] TackPhotoCallback, bitmap is null!");
        }
    }

    /**
     * Timing marks for the measureValues committed in onActivityResult: startTime uses wall-clock
     * time for the duration statistic, and the other three use elapsedRealtime.
     */
    long startTime;
    long recognizeTime = 0;
    long createTime = 0;
    long takePhotoTime = 0;
    MeasureValueSet measureValues = MeasureValueSet.create();
    /**
     * Set by onDetectSuccess. onBitmap and the recognition callbacks read it to choose between the
     * mainHandler rendezvous and a direct editor launch.
     */
    AtomicBoolean takingPhoto = new AtomicBoolean(false);

    /**
     * Acts on the last camera status: errors show a toast, a supported camera starts recognition
     * in mode 1 or a plain photo in mode 0. With -1 or any other code the tap does nothing.
     */
    private View.OnClickListener takePhotoOnClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (cameraErrorCode == STATUS_CAMERA_SELECT_ERROR || cameraErrorCode == STATUS_CAMERA_PERMISSION_ERROR) {
                AppUtils.showToast(R.string.dt_camera_open_confirm);
            } else if (cameraErrorCode == STATUS_CAMERA_NONSUPPORTED) {
                AppUtils.showToast(R.string.dt_camera_configuration_fail);
            } else if (cameraErrorCode == STATUS_CAMERA_SUPPORTED) {
                if (mode == 1) {
                    startFaceRecognize();
                } else {
                    if (mode == 0) {
                        photoStatus = 0;
                    }
                    takePhoto();
                }
            }
        }
    };

    /**
     * Stops the current recognition or detection in the presenter; safe to call when the presenter
     * was never created because of the null check.
     */
    public final void releaseFaceDetector() {
        if (faceDetectPresenter != null) {
            faceDetectPresenter.stopFaceRecognize();
        }
    }

    /**
     * The common failure path: it counts the error, stops detection, clears drawn faces and
     * restores the idle UI so the user can try again.
     */
    final void onFaceFailed() {
        FaceStats.getInstance().countError();
        releaseFaceDetector();
        clearFaces();
        resetUi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            DetectObject newDetectObj = intent.getParcelableExtra("detectObject");
            if (newDetectObj != null) {
                Logger4.log("facebox", TAG, AppStringUtils.concat("[Camera] onNewIntent:", newDetectObj.callbackId, "; old:", callbackId));
                if (TextUtils.equals(userId, newDetectObj.userId) && TextUtils.equals(corpId, newDetectObj.corpId)) {
                    callbackId = newDetectObj.callbackId;
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
        }
    }

    final void clearFaces() {
        if (faceView != null) {
            faceView.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resultHandled = false;
        faceCheckStarted = false;
        smileScore = 0;
        if (faceDetectPresenter != null) {
            faceDetectPresenter.startDetect();
        }
        if (smileDetectPresenter != null) {
            smileDetectPresenter.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (faceDetectPresenter != null) {
            faceDetectPresenter.saveVerticalLock();
            faceDetectPresenter.stopDetect();
        }
        if (smileDetectPresenter != null) {
            smileDetectPresenter.stop();
        }
        if (faceTracker != null) {
            faceTracker.stopScan();
        }
        clearFaces();
    }

    @Override
    public final void onFrame(byte[] data, int width, int height, int previewPictureRotation, boolean isFrontCamera, int format) {
        // Any frame proves the camera is working, so the camera error state is cleared in
        // FaceStats.
        FaceStats.getInstance().setCameraError(true, null);
        if (mode == 1) {
            int deviceRotation = orientation;
            if (deviceRotation % 180 != 0) {
                deviceRotation = 360 - orientation;
            }
            int rotation = (deviceRotation + previewPictureRotation) % 360;
            if (faceDetectPresenter != null && data != null) {
                faceDetectPresenter.trackFrame(data, width, height, format, isFrontCamera, rotation);
            }
            // Smile scoring is throttled by frameThrottle and skipped while the presenter is
            // paused. A missing engine reports the detector as unavailable, and only positive
            // scores reach the listener.
            if (smileDetectPresenter != null && data != null && !frameThrottle.isWithinInterval()) {
                frameThrottle.lastTriggerTime = SystemClock.uptimeMillis();
                SmileDetectPresenter presenter = smileDetectPresenter;
                if (!presenter.paused) {
                    FaceEngine engine = presenter.getFaceEngine(presenter.context);
                    if (engine == null) {
                        if (presenter.smileListener != null) {
                            presenter.smileListener.onDetectorUnavailable();
                        }
                    } else {
                        float score = SmileDetector.detectSmileAtSize(engine, data, width, height, rotation);
                        if (score > 0.0F && presenter.smileListener != null) {
                            presenter.smileListener.onSmileScore(score);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger4.log("facebox", TAG, AppStringUtils.concat("[Camera] FaceRecognize onActivityResult. requestCode=", String.valueOf(requestCode), " resultCode=", String.valueOf(resultCode)));
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0 && data != null && data.getData() != null) {
            // RECOG_AF_TIME spans from recognition success to the editor's return, and all
            // collected measures are committed together.
            measureValues.setValue("RECOG_AF_TIME", SystemClock.elapsedRealtime() - recognizeTime);
            CallbackProxyFactory.getStatistics().commit("DD", "FACE", null, measureValues);

            Intent returnIntent = new Intent("action_face_box_face_detected");
            if (detectResult != null) {
                detectResult.callbackId = callbackId;
                detectResult.url = data.getData().toString();
                detectResult.photoStatus = photoStatus;
            } else {
                detectResult = new DetectResult();
                detectResult.callbackId = callbackId;
                detectResult.url = data.getData().toString();
                detectResult.photoStatus = photoStatus;
            }
            returnIntent.putExtra("intent_key_face_box_face_detect_result", detectResult);
            if (detectObject != null) {
                returnIntent.putExtra("intent_key_face_box_face_pose_start_timestamp", detectObject.startTimestamp);
            }
            sendBroadcast(returnIntent);
            finish();
        } else if (resultCode == RESULT_OK) {
            Intent returnIntent = new Intent("action_face_box_face_detected");

            if (detectObject != null) {
                returnIntent.putExtra("intent_key_face_box_face_pose_start_timestamp", detectObject.startTimestamp);
            }
            sendBroadcast(returnIntent);
            finish();
        } else {
            Logger4.log("facebox", TAG, AppStringUtils.concat("[Camera] FaceRecognize onActivityResult. restartUi"));
            FaceStats.getInstance().startSession(TAG, mode);
            FaceStats.getInstance().setBackCamera(backCamera);
            resetUi();
        }
    }

    @Override
    public void finish() {
        super.finish();
        FaceStats.getInstance().finishAuto();
        Intent closeIntent = new Intent(ACTION_RETURN_FROM_CAMERA_ACTIVITY2);
        if (detectObject != null) {
            closeIntent.putExtra("intent_key_face_box_face_pose_start_timestamp", detectObject.startTimestamp);
        }
        sendBroadcast(closeIntent);
    }

    @Override
    protected void onDestroy() {
        Logger4.log("facebox", TAG, "[Camera] onDestroy " + TAG);
        releaseFaceDetector();
        if (faceDetectPresenter != null) {
            faceDetectPresenter.release();
        }
        if (smileDetectPresenter != null) {
            smileDetectPresenter.release();
        }
        if (decoratePresenter != null) {
            decoratePresenter = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        if (faceTracker != null) {
            faceTracker.stopScan();
            faceTracker = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResult(final int width, final int height, final int displayOrientation, final boolean isMirror) {
        FaceStats.getInstance().setPreviewSize(width, height);
        cameraErrorCode = STATUS_CAMERA_SUPPORTED;
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                    return;
                }
                if (faceView != null) {
                    faceView.setVisibility(View.VISIBLE);
                    faceView.setDisplayOrientation(displayOrientation);
                    faceView.setOrientation(faceDetectPresenter.rotation);
                    faceView.setMirror(isMirror);
                    faceView.setFaces(null);
                }
                switchCameraButton.setEnabled(true);
                List<String> flashModes = CameraUtils.getInstance().getSupportedFlashModes();

                if (flashModes != null && flashModes.size() > 1 && flashModes.contains("torch")) {
                    flashButton.setVisibility(View.VISIBLE);
                    String flashMode = null;

                    DetectCameraFragment fragment = getCameraFragment();
                    if (fragment != null) {
                        flashMode = fragment.getFlashMode2();
                    }
                    if ("torch".equals(flashMode)) {
                        flashButton.setText(R.string.icon_flash_on);
                    } else {
                        flashButton.setText(R.string.icon_flash_off);
                    }
                } else {
                    flashButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void onFacesDetected(final Camera.Face[] faces) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                    return;
                }
                if (faceView != null && mode == 1) {
                    faceView.setFaces(faces);
                }
            }
        });
    }

    /**
     * Has no effect unless mode is 1, recognition has not started, and the smile presenter exists
     * with smileEnabled, so callers can call it without checking these conditions.
     */
    private void setSmileViewVisible(boolean visible) {
        if (mode == 1 && !faceCheckStarted && smileDetectPresenter != null && smileDetectPresenter.smileEnabled) {
            if (visible) {
                smileIndexLayout.setVisibility(View.VISIBLE);
                setTipsVisible(true);
            } else {
                smileIndexLayout.setVisibility(View.GONE);
                setTipsVisible(false);
            }
        }
    }

    private void setTipsVisible(boolean show) {
        if (show) {
            autoTakePhotoTips.setVisibility(View.VISIBLE);
            smileManualCapTip.setVisibility(View.VISIBLE);
        } else {
            autoTakePhotoTips.setVisibility(View.GONE);
            smileManualCapTip.setVisibility(View.GONE);
        }
    }

    /**
     * Tips exist only in mode 1. An empty tip shows the view but keeps its previous text.
     */
    final void showFaceTip(boolean show, String tip) {
        if (mode == 1) {
            if (show) {
                errorText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tip)) {
                    errorText.setText(tip);
                }
            } else {
                errorText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns a score string into a float; null, empty or unparseable input yields 0, which leads
     * startPicEdit to send "0".
     */
    private static float parseScore(String scoreStr) {
        float score = 0f;
        if (!TextUtils.isEmpty(scoreStr)) {
            try {
                score = Float.parseFloat(scoreStr);
            } catch (NumberFormatException e) {
                //默认值
            }
        }
        return score;
    }

    @Override
    public final void reset() {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (!AppUtils.isActivityValid(CameraActivity3.this)) {
                    return;
                }
                releaseFaceDetector();
            }
        });
    }
}

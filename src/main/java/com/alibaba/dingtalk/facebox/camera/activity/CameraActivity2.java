/*
 * Runs a full-screen camera screen that either takes a plain photo (mode 0) or runs face
 * recognition, with an optional live smile score, before it captures (mode 1). It then hands the
 * saved image to a picture-edit activity and broadcasts the result. onCreate reads a DetectObject
 * from the launching intent and wires up the camera view, the face-detect and smile presenters and
 * a camera-error receiver. After that, onPreviewFrame feeds each preview buffer to those
 * detectors. A capture is requested by setting a renderer flag in takePhoto, and the rendered
 * bitmap comes back in takePhotoCallback. In mode 1, uiHandler waits for both the saved photo and
 * the end of recognition before startPicEdit runs, and onActivityResult turns the edited image
 * into the final broadcast.
 */
package com.alibaba.dingtalk.facebox.camera.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.dingtalk.facebox.camera.presenter.FaceDecoratePresenter;
import com.alibaba.dingtalk.facebox.camera.presenter.FaceDetectPresenter;
import com.alibaba.dingtalk.facebox.camera.presenter.SmileDetectPresenter;
import com.alibaba.dingtalk.facebox.camera.tp.TPCameraInstance;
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
import unnamed.BeautifyLoader;
import unnamed.CallbackProxyFactory;
import unnamed.CameraCallback;
import unnamed.CameraController;
import unnamed.CameraRecordRenderer;
import unnamed.ClickThrottle;
import unnamed.AsyncCallback;
import unnamed.FaceEngine;
import unnamed.FacePoseHelper;
import unnamed.FaceScanController;
import unnamed.FaceStats;
import unnamed.FaceSwitches;
import unnamed.ImageFileUtils;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.ToastPermissionCallback;
import unnamed.PermissionUtils;
import unnamed.R;
import unnamed.RecognitionConfig;
import unnamed.ResourceUtils;
import unnamed.SmileDetector;
import unnamed.AppStringUtils;

/**
 * Receives raw preview frames through Camera.PreviewCallback, registered in onPreviewSizeChanged,
 * and camera lifecycle events (preview size known, camera ready) through CameraCallback,
 * registered on the camera view in onCreate.
 */
public class CameraActivity2 extends Activity implements Camera.PreviewCallback, CameraCallback {
    /**
     * Used as the log tag, as the stats session name and as the page argument of every statistics
     * click event.
     */
    static final String TAG = CameraActivity2.class.getSimpleName();

    /**
     * Sticker texts copied from the request's stickers in onCreate; they are shown on the overlay
     * and forwarded unchanged to the picture-edit activity.
     */
    private String time;
    private String dateWeather;
    /**
     * Identity of the request, also passed to FaceDetectPresenter; onNewIntent keeps this screen
     * open only while a new request carries the same userId and corpId.
     */
    private String corpId;
    private String userId;
    private String groupId;

    /**
     * Replaced by onNewIntent when the same user sends a new request, and copied into the
     * DetectResult broadcast so the newest caller gets the answer.
     */
    private String callbackId;
    /**
     * Device rotation in degrees from the face-detect presenter's rotation listener; it rotates
     * the captured bitmap, the overlay layouts and the smile-detection input, and is passed to the
     * editor.
     */
    private int orientation;

    RotableLinearLayout infoLayout;
    RotableLinearLayout logoLayout;
    View loadingView;

    IconFontTextView flashButton;
    ImageView alternateButton;
    Button takePhotoButton;

    private View locationInfoLayout;
    private TextView yearText;
    private TextView locationText;
    private TextView timeText;
    private TextView errorText;

    FaceView faceView;
    private ImageView faceDetectLoading;
    private IconFontTextView smileScoreNum1, smileScoreNum2, smileScoreNum3;
    private View smileIndexLayout, autoTakePhotoTips, smileManualCapTip;
    private IconFontTextView verticalLockIcon;

    private int cameraIndex = 0;
    /**
     * True for the rear camera; it starts from DetectObject.cameraDevice == 0 and flips on each
     * switch, and the face overlay is mirrored only while it is false.
     */
    boolean backCamera = false;
    /**
     * When false, the recognition request uses the no-smile config, no live smile presenter is
     * created, and the editor receives hideSmileScore=true.
     */
    boolean smileScoreEnabled = true;
    /**
     * Set once the live smile score reaches 80; it tells the photo callback to adjust the score
     * and redraw the digits after capture.
     */
    private boolean smileCaptureEnabled = false;
    /**
     * Beauty-filter flag from the request; it stays false when the swork config switch
     * face_detect_beauty_close is on.
     */
    private boolean needBeauty;
    FaceScanController faceTrackHelper;
    /**
     * 0 is plain capture and 1 is the recognition flow; onCreate forces any other requested value
     * to 0, so later checks only need to handle these two.
     */
    int mode = 0;
    /**
     * Set when a recognition attempt starts and cleared in onResume; while it is true,
     * showSmileIndex leaves the smile layout alone.
     */
    boolean recognizing = false;
    /**
     * Filled with the smile score on recognition success, then completed with the URL, callbackId
     * and photoStatus in onActivityResult before it is broadcast.
     */
    DetectResult detectResult = null;
    FaceDetectPresenter faceDetectPresenter = null;
    SmileDetectPresenter smileDetectPresenter = null;

    /**
     * Set by the first positive live smile score; after capture, the adjusted score is redrawn
     * only if this is true.
     */
    private boolean smileDetected = false;
    /**
     * Rounded live smile score, where 0 means no live score yet; it is compared with 80 to trigger
     * recognition, divided by 100 when stored in detectResult, and reset in onResume.
     */
    int smileScore;
    /**
     * Limits how often onPreviewFrame runs smile detection; onCreate builds it with 50, and its
     * lastTime is stamped each time a frame is analysed.
     */
    private ClickThrottle frameThrottle = null;
    private FaceDecoratePresenter decoratePresenter = null;
    private String username;
    private String address;
    /**
     * HTTP URL converted from the sticker's decorate media id; it stays null when the conversion
     * throws, and then no decoration is loaded.
     */
    private String decorateUrl;
    private boolean disablePoseFromServer;
    /**
     * Feature switch for the vertical-lock icon; when it is off, refreshLockIcon forces the
     * presenter's lock off.
     */
    boolean verticalLockEnabled;

    /**
     * Decoration rectangle read from the face view at recognition success, before the view is
     * cleared, and sent to the editor in mode 1.
     */
    Rect decorateRect;
    /**
     * elapsedRealtime stamps behind the RECOG_* measures; takePhotoTime minus createTime becomes
     * RECOG_BF_TIME.
     */
    long createTime = 0;
    long takePhotoTime = 0;
    /**
     * URI of a detect-triggered photo; it is reset to null at the start of each attempt and read
     * by uiHandler once both handshake flags are set.
     */
    Uri resultUri;
    /**
     * Wall-clock start of the current recognition attempt; startPicEdit reports now minus this as
     * the duration of a successful check.
     */
    long recognizeStartTime;
    long recognizeEndTime = 0;
    /**
     * Handshake flags set by uiHandler messages 1 and 2 and cleared at the start of each
     * recognition attempt.
     */
    boolean photoReady;
    boolean uploadDone;
    /**
     * Makes startPicEdit launch the editor at most once; onResume clears it so a later attempt can
     * launch it again.
     */
    private boolean photoSaved = false;
    DetectObject detectObject;
    /**
     * Set to 0 by a manual mode-0 capture, 1 on recognition success and 2 on recognition failure;
     * it is sent to the editor and in the final result.
     */
    int photoStatus = 0;
    /**
     * True when face detection triggered the capture. The photo callback then reports through
     * uiHandler and waits for recognition, instead of opening the editor directly. Each
     * recognition attempt clears it.
     */
    AtomicBoolean takingPhoto = new AtomicBoolean(false);

    /**
     * Timing measures collected across the flow and committed together only when the editor
     * returns an image.
     */
    MeasureValueSet measureValues = MeasureValueSet.create();
    /**
     * -1 means the camera opened normally; the receiver sets 0, 1 or 2 on an open failure, and any
     * of these makes the shutter button show a toast instead of capturing.
     */
    int cameraErrorType = -1;

    TPCameraInstance cameraView;

    // 1: 照片已保存，2: 识别流程已结束；两者都完成后进入图片编辑
    final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores messages once the activity is gone, so a late message does not launch the
            // editor.
            if (msg != null && AppUtils.isActivityAlive(CameraActivity2.this)) {
                switch (msg.what) {
                    case 1:
                        photoReady = true;
                        break;
                    case 2:
                        uploadDone = true;
                        break;
                    default:
                        break;
                }
                // The order does not matter: whichever of message 1 (photo saved) and message 2
                // (recognition ended) arrives second opens the editor with resultUri. Example:
                // recognition ends first and sets uploadDone; the later photo message sets
                // photoReady and launches.
                if (photoReady && uploadDone) {
                    startPicEdit(resultUri);
                }
            }
        }
    };

    /**
     * Handed to the renderer as its frameListener in onCreate; the renderer calls it with the
     * captured frame after takePhoto sets takePhotoRequested.
     */
    CameraRecordRenderer.TakePhotoCallback takePhotoCallback = new CameraRecordRenderer.TakePhotoCallback() {
        @Override
        public void onTakePicture(Bitmap bitmap) {
            Logger4.log("facebox", TAG, "[Camera] TackPhotoCallback, onTakePicture ...");
            if (bitmap != null) {
                // Rotates the frame by the current device orientation so the saved image matches
                // how the phone was held. Example: with orientation 90, a 640x480 frame is saved
                // as 480x640.
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // A detect-triggered capture reports the save to uiHandler so the editor also
                // waits for recognition; any other capture opens the editor by itself.
                if (takingPhoto.get()) {
                    FaceStats.getInstance().markTakePhoto(true, null, null);
                    if (smileDetectPresenter != null) {
                        smileDetectPresenter.stop();
                        if (smileCaptureEnabled) {
                            smileScore = SmileDetector.adjustScore(smileScore);
                            // The score digits are views, so they are redrawn on the main thread,
                            // and only if a live score was ever seen.
                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (smileDetectPresenter != null && smileDetected) {
                                        SmileDetectPresenter.showScore(smileScoreNum1, smileScoreNum2, smileScoreNum3, smileScore);
                                    }
                                }
                            });
                        }
                    }
                    // If saving fails, resultUri stays null; uiHandler still gets message 1, but
                    // startPicEdit ignores the null URI.
                    resultUri = ImageFileUtils.saveBitmapToUri(getApplicationContext(), rotatedBitmap);
                    Message message = uiHandler.obtainMessage();
                    message.what = 1;
                    message.sendToTarget();
                } else {
                    // This path covers a manual mode-0 capture and the capture taken after
                    // recognition already succeeded, so there is nothing left to wait for.
                    final Uri uri = ImageFileUtils.saveBitmapToUri(getApplicationContext(), rotatedBitmap);
                    if (uri == null) {
                        FaceStats.getInstance().markTakePhoto(false, "uri_invalid", "uri is null");
                        Logger4.log("facebox", TAG, "[Camera] saveBitmapToUri, uri is null!");
                    } else {
                        FaceStats.getInstance().markTakePhoto(true, null, null);
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                startPicEdit(uri);
                            }
                        });
                    }
                }
            } else {
                FaceStats.getInstance().markTakePhoto(false, "bitmap_invalid", "bitmap is null");
                Logger4.log("facebox", TAG, "[Camera] TackPhotoCallback, bitmap is null!");
            }
        }
    };

    /**
     * Opens the picture-edit activity for uri with request code 0, using the main-process or
     * tools-process class depending on the current process. It passes every sticker, mode, score
     * and identity extra. A null uri is ignored without setting photoSaved, so a later valid call
     * can still launch.
     */
    private void startPicEdit(Uri uri) {
        if (!photoSaved && uri != null) {
            photoSaved = true;
            Intent intent = new Intent();
            intent.setData(uri);
            if (Doraemon.isMainProcess()) {
                intent.addCategory("com.alibaba.android.rimet.CATEGORY_MAIN_PROCESS");
                intent.setClass(this, PiceditActivity2Main.class);
            } else {
                intent.addCategory("com.alibaba.android.rimet.CATEGORY_TOOLS_PROCESS");
                intent.setClass(this, PiceditActivity2.class);
            }
            intent.putExtra("time", time);
            intent.putExtra("username", username);
            intent.putExtra("address", address);
            intent.putExtra("dateWeather", dateWeather);
            intent.putExtra("mode", mode);
            intent.putExtra("photoStatus", photoStatus);
            intent.putExtra("orientation", orientation);
            intent.putExtra("hideSmileScore", !smileScoreEnabled);
            intent.putExtra("userId", userId);
            intent.putExtra("corpId", corpId);
            // The live integer score is preferred; otherwise the recognizer's fraction string is
            // converted, so "0.873" becomes round(87.3) = 87. An empty or unparsable string gives
            // 0.
            if (smileScore > 0) {
                intent.putExtra("smileScore", String.valueOf(smileScore));
            } else if (detectResult != null) {
                intent.putExtra("smileScore", String.valueOf(Math.round(parseScore(detectResult.smileFaceScore) * 100.0F)));
            }
            // Only the recognition flow sends the decoration and reports how long the check took
            // since recognizeStartTime.
            if (mode == 1) {
                intent.putExtra("decorate", decorateRect);
                intent.putExtra("decorateUri", decorateUrl);
                long currentTimeMillis = System.currentTimeMillis();
                Map<String, String> map = new HashMap<>(1);
                map.put("duration", "" + (currentTimeMillis - recognizeStartTime));
                CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_appcheck_suc", map);
            }
            FaceStats.getInstance().finishAuto();
            try {
                // On Lollipop and later it tries a shared-element scene transition, falling back
                // to a plain start with custom slide animations if that throws; the outer catch
                // retries a plain start if any branch fails.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        startActivityForResult(intent, 0,
                                ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                    } catch (Throwable e) {
                        Logger4.log("facebox", TAG,
                                CommonUtils.getAppendString("[Camera] startActivityForResult error1, ",
                                        CommonUtils.getStackMsg(e)));
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.pic_edit_in, R.anim.camera_out);
                    }
                } else {
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.pic_edit_in, R.anim.camera_out);
                }
            } catch (Throwable e) {
                Logger4.log("facebox", TAG,
                        CommonUtils.getAppendString("[Camera] startActivityForResult error2, ",
                                CommonUtils.getStackMsg(e)));
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Used after a recognition exception. It brings back the shutter button, hides the loading
     * view and shows msg, or a generic busy message when msg is empty.
     */
    private void showRecognizeErrorDialog(String msg) {
        showSmileIndex(false);
        takePhotoButton.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        DDAlertDialog.Builder builder = new DDAlertDialog.Builder(this);
        builder.setTitle(TextUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.iatc_system_busy_try_again) : msg);
        builder.setNeutralButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        if (dialog != null) {
            // Touching outside does not close it; only the neutral button dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Asks for a capture by setting the renderer's takePhotoRequested flag; the bitmap later
     * arrives in takePhotoCallback. It also records RECOG_BF_TIME, the time from onCreate to this
     * request.
     */
    private void takePhoto() {
        Logger4.log("facebox", TAG, "[Camera] takePhoto start ...");
        if (cameraView != null) {
            cameraView.getCameraRenderer().takePhotoRequested = true;
        }
        takePhotoTime = SystemClock.elapsedRealtime();
        measureValues.setValue("RECOG_BF_TIME", takePhotoTime - createTime);
        FaceStats.getInstance().markTakePhotoStart();
    }

    /**
     * Starts one recognition attempt in mode 1, from the shutter button or from a live smile score
     * of 80 or more. It switches the UI to the loading state, resets the photo/recognition
     * handshake, picks a smile or no-smile config and sends the request. Results come back through
     * RecognizeCallback, and success or failure then feeds uiHandler or takes the photo.
     */
    private void recognizeWithSmileFlow() {
        showSmileIndex(false);
        showErrorText(true, getResources().getString(R.string.dt_facebox_face_recognition));
        takePhotoButton.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        if (faceTrackHelper == null) {
            faceTrackHelper = new FaceScanController(faceView);
        }
        // The face-scan animation runs only while the SmileDetector switch is off.
        if (!SmileDetector.isSwitchEnabled()) {
            faceTrackHelper.startScan();
        }
        recognizing = true;
        CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_facecheck_start", null);
        FaceStats.getInstance().markRecognizeStart();
        try {
            // Clears the handshake left by an earlier attempt so an old photo or result cannot
            // pair with this one.
            resultUri = null;
            photoReady = false;
            uploadDone = false;
            takingPhoto.set(false);
            ArrayList<RecognitionConfig> list = new ArrayList<>(2);
            list.add(RecognitionConfig.Factory.defaultConfig());
            // Asks the server for a smile score only if scores are wanted and the live detector
            // has not already produced a smile.
            if (smileScoreEnabled && (smileDetectPresenter == null || !smileDetectPresenter.isSmileDetected())) {
                list.add(RecognitionConfig.Factory.smileConfig());
            } else {
                list.add(RecognitionConfig.Factory.noSmileConfig());
            }
            recognizeStartTime = System.currentTimeMillis();
            faceDetectPresenter.recognize(2, list, new FaceDetectPresenter.RecognizeCallback() {
                @Override
                public void onRecognizeSuccess(String smileFaceScore) {
                    if (AppUtils.isActivityAlive(CameraActivity2.this)) {
                        FaceStats.getInstance().markRecognizeResult(true, null, null);
                        recognizeEndTime = SystemClock.elapsedRealtime();
                        // The decoration rectangle must be read before clearFaceView resets the
                        // overlay.
                        if (faceView != null) {
                            decorateRect = faceView.getDecorateRect();
                        }
                        clearFaceView();
                        takePhotoButton.setEnabled(true);
                        stopFaceDetect();
                        if (detectResult == null) {
                            detectResult = new DetectResult();
                        }
                        // A live score takes priority over the server's: a live 85 is stored as
                        // "0.85", while with no live score the server's string is kept as-is.
                        if (smileScore > 0) {
                            float score = smileScore / 100.0F;
                            detectResult.smileFaceScore = String.valueOf(score);
                        } else {
                            detectResult.smileFaceScore = smileFaceScore;
                        }
                        photoStatus = 1;
                        FaceStats.getInstance().markRecognizeFinish();
                        // If detection already took the photo, signal the end of recognition (2)
                        // so uiHandler can pair it with the saved photo; otherwise take the photo
                        // now, and its callback goes straight to the editor.
                        if (takingPhoto.get()) {
                            // Both times come from elapsedRealtime. takePhotoTime is when the
                            // detect-triggered photo was requested.
                            measureValues.setValue("RECOGING_TIME", recognizeEndTime - takePhotoTime);
                            Message message = uiHandler.obtainMessage();
                            message.what = 2;
                            message.sendToTarget();
                        } else {
                            takePhoto();
                        }
                        CallbackProxyFactory.getStatistics().commitRateSuccess("DD", "FACE", "RECOG");
                    }
                }

                @Override
                public void onRecognizeFail(String code, String msg) {
                    if (AppUtils.isActivityAlive(CameraActivity2.this)) {
                        FaceStats.getInstance().markRecognizeResult(false, code, msg);
                        photoStatus = 2;
                        if (mode == 1) {
                            Map<String, String> map = new HashMap<>(1);
                            map.put("error_code", code);
                            CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_appcheck_error", map);
                            CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "RECOG", code, "");
                        }
                        handleRecognizeFailure();
                        // A detect-triggered photo still gets message 2 after a failure, so the
                        // saved photo reaches the editor with photoStatus 2.
                        if (takingPhoto.get()) {
                            Message message = uiHandler.obtainMessage();
                            message.what = 2;
                            message.sendToTarget();
                        }
                    }
                }

                @Override
                public void onRecognizeException(String code, final String msg) {
                    if (AppUtils.isActivityAlive(CameraActivity2.this)) {
                        FaceStats.getInstance().markRecognizeResult(false, code, msg);
                        if (mode == 1) {
                            Map<String, String> args = new HashMap<>(1);
                            args.put("error_code", code);
                            CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_appcheck_exception", args);
                        }
                        // The error dialog is shown from the main handler, and it restores the
                        // shutter and loading views itself instead of going through
                        // handleRecognizeFailure.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                showRecognizeErrorDialog(msg);
                            }
                        });
                    }
                }

                @Override
                public void onUploadFail(String code, String msg) {
                    if (AppUtils.isActivityAlive(CameraActivity2.this)) {
                        FaceStats.getInstance().markRecognizeResult(false, code, msg);
                        showSmileIndex(false);
                        showErrorText(true, getResources().getString(R.string.dt_image_upload_failed));
                        // Code "11" also shows an extra toast besides the upload-failed text.
                        if ("11".equals(code)) {
                            AppUtils.showToast(R.string.dt_facebox_ipc_error);
                        }
                        if (mode == 1) {
                            CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "UPLOAD", code, "");
                        }
                    }
                }

                @Override
                public void onUploadSuccess(String mediaId) {
                    if (AppUtils.isActivityAlive(CameraActivity2.this)) {
                        showErrorText(true, getResources().getString(R.string.dt_facebox_face_recognition));
                    }
                }

                @Override
                public void onUploadStart() {
                    if (AppUtils.isActivityAlive(CameraActivity2.this)) {
                        FaceStats.getInstance().markFaceCaptured();
                        FaceStats.getInstance().markUploadStart();
                        showErrorText(true, getResources().getString(R.string.dt_common_uploading2));
                    }
                }

                @Override
                public void onPoseRequired() {
                    stopFaceDetect();
                    FacePoseHelper.startPoseDetect(CameraActivity2.this, detectObject);
                    finish();
                }
            });
        } catch (Exception e) {
            // A request that throws before any callback is handled like a recognition failure, so
            // the idle UI comes back.
            Logger4.log("facebox", TAG,
                    CommonUtils.getAppendString("[Camera] startFaceRecognize error2, ", CommonUtils.getStackMsg(e)));
            FaceStats.getInstance().markRecognizeResult(false, "ipc_error", "request error");
            handleRecognizeFailure();
        }
    }

    /**
     * Flips between the front and back camera: it sets CameraController's facing (1 for front, 0
     * for back) and posts message 4101 to the camera handler. The switch button stays disabled
     * until onPreviewSizeChanged or cameraErrorReceiver enables it again, or until this method
     * throws.
     */
    private void switchCamera() {
        try {
            alternateButton.setEnabled(false);
            clearFaceView();
            backCamera = !backCamera;
            // Clears the previous open error so the shutter works with the new camera, unless that
            // camera fails too.
            cameraErrorType = -1;
            TPCameraInstance instance = cameraView;
            CameraController.getInstance().cameraFacing = !backCamera ? 1 : 0;
            if (instance.cameraHandler != null) {
                instance.cameraHandler.sendMessage(instance.cameraHandler.obtainMessage(4101));
            }
            FaceStats.getInstance().setBackCamera(backCamera);
        } catch (Exception e) {
            alternateButton.setEnabled(true);
            Logger4.log("facebox", TAG, "[Camera] switch camera err " + CommonUtils.getStackMsg(e));
        }
    }

    /**
     * Builds the screen: window flags, views, request data, presenters, animations and the camera.
     * It returns early with a toast and finish() if the beauty library or the native face detector
     * cannot be loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // close the activity if so loaded error
        if (!BeautifyLoader.loadLibrary()) {
            // Stats code "20" marks the beauty-library failure; the finish() override still sends
            // the return broadcast.
            CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "CAMERA", "20", "");
            finish();
            AppUtils.showToast(R.string.dt_face_open_beautify_camera_error);
            return;
        }
        setContentView(R.layout.camera_activity2);

        createTime = SystemClock.elapsedRealtime();
        verticalLockEnabled = FaceSwitches.isVerticalLockEnabled();

        yearText = (TextView) findViewById(R.id.camera_year);
        locationText = (TextView) findViewById(R.id.camera_location);
        timeText = (TextView) findViewById(R.id.camera_time);
        errorText = (TextView) findViewById(R.id.error_text);

        infoLayout = (RotableLinearLayout) findViewById(R.id.camera_info_lly);
        logoLayout = (RotableLinearLayout) findViewById(R.id.camera_logo_lly);
        loadingView = findViewById(R.id.loading_fl);
        locationInfoLayout = findViewById(R.id.camera_location_info_lly);
        faceView = (FaceView) this.findViewById(R.id.face_view);
        // A remote config switch can turn the face-overlay decoration off; it defaults to on.
        if (ContactInterface.getInterfaceImpl().getConfigSwitch("face_detect_decorate_close", false)) {
            faceView.setDecorateEnabled(false);
        } else {
            faceView.setDecorateEnabled(true);
        }
        smileIndexLayout = findViewById(R.id.ll_smile_index);

        alternateButton = (ImageView) findViewById(R.id.camera_alternate);
        alternateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
        flashButton = (IconFontTextView) this.findViewById(R.id.camera_flash);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String flashMode = cameraView.getFlashMode();
                if ("off".equals(flashMode)) {
                    boolean success = TPCameraInstance.setFlashMode("torch");
                    if (success) {
                        flashButton.setText(R.string.icon_flash_on);
                        AppUtils.showToast(R.string.dt_facebox_flashlight_on);
                    }
                } else {
                    boolean success = TPCameraInstance.setFlashMode("off");
                    if (success) {
                        flashButton.setText(R.string.icon_flash_off);
                        AppUtils.showToast(R.string.dt_facebox_flashlight_off);
                    }
                }
            }
        });

        takePhotoButton = (Button) findViewById(R.id.camera_takephoto);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any recorded open error blocks capture with a toast; otherwise mode 1 runs
                // recognition and mode 0 takes a plain photo with photoStatus 0.
                if (cameraErrorType == 1 || cameraErrorType == 0) {
                    AppUtils.showToast(R.string.dt_camera_open_confirm);
                } else if (cameraErrorType == 2) {
                    AppUtils.showToast(R.string.dt_camera_configuration_fail);
                } else if (mode == 1) {
                    recognizeWithSmileFlow();
                } else {
                    if (mode == 0) {
                        photoStatus = 0;
                    }
                    takePhoto();
                }
            }
        });

        TextView cancelButton = (TextView) findViewById(R.id.camera_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_facecheck_cancel", null);
                finish();
            }
        });

        faceDetectLoading = (ImageView) findViewById(R.id.face_detect_loading);
        smileScoreNum1 = (IconFontTextView) findViewById(R.id.smile_score_num1);
        smileScoreNum2 = (IconFontTextView) findViewById(R.id.smile_score_num2);
        smileScoreNum3 = (IconFontTextView) findViewById(R.id.smile_score_num3);

        autoTakePhotoTips = findViewById(R.id.auto_take_photo_tips);
        smileManualCapTip = findViewById(R.id.tv_smile_manual_cap_tip);

        cameraView = (TPCameraInstance) findViewById(R.id.camera_glsurfaceview);
        verticalLockIcon = (IconFontTextView) findViewById(R.id.icft_vertical_lock);
        verticalLockIcon.setVisibility(verticalLockEnabled ? View.VISIBLE : View.GONE);
        verticalLockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lock toggles only when the feature switch allows it; refreshLockIcon then
                // updates the icon colour.
                if (faceDetectPresenter != null && verticalLockEnabled) {
                    faceDetectPresenter.setVerticalLock(!faceDetectPresenter.verticalLock);
                    refreshLockIcon();
                }
            }
        });
        frameThrottle = new ClickThrottle(50);
        Intent intent = getIntent();
        try {
            // A malformed extra is treated like no extra: the screen then runs in mode 0 with no
            // identity or stickers.
            detectObject = intent.getParcelableExtra("detectObject");
        } catch (Exception e) {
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
            // The beauty flag from the request is honoured unless the config switch turns beauty
            // off.
            if (!ContactInterface.getInterfaceImpl().isConfigSwitchOn("swork", "face_detect_beauty_close")) {
                needBeauty = detectObject.needBeauty;
            }
            // cameraDevice 0 selects the rear camera; every other value keeps the front camera.
            backCamera = detectObject.cameraDevice == 0;
            if (backCamera) {
                cameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            mode = detectObject.mode;
            // Example: a requested mode of 2 becomes 0, so the screen takes a plain photo.
            if (mode != 0 && mode != 1) {
                mode = 0;
            }
            smileScoreEnabled = detectObject.smileScore;

            DetectObject.Stickers sticker = detectObject.stickers;
            if (sticker != null) {
                username = sticker.username;
                address = sticker.address;
                time = sticker.time;
                dateWeather = sticker.dateWeather;
                // A media id that cannot be converted leaves decorateUrl null, which skips the
                // decoration load below.
                try {
                    decorateUrl = MediaIdManager.transferToHttpUrl(sticker.decorateUri);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }
                // The decoration is loaded only in recognition mode and only when a URL exists;
                // the presenter is created once.
                if (mode == 1 && !TextUtils.isEmpty(decorateUrl)) {
                    if (decoratePresenter == null) {
                        decoratePresenter = new FaceDecoratePresenter(this);
                        decoratePresenter.enabled = true;
                    }
                    decoratePresenter.loadDecorateDrawable(decorateUrl, CallbackProxyFactory.wrap(new AsyncCallback() {
                        @Override
                        public void onException(String errCode, String errMsg) {

                        }

                        @Override
                        public void onProgress(Object data, int progress) {

                        }

                        @Override
                        public void onDataReceived(Object data) {
                            // The drawable is set on the main thread, and results that arrive
                            // after the activity is gone are dropped.
                            final Drawable loadedDrawable = (Drawable) data;
                            if (!AppUtils.isActivityAlive(CameraActivity2.this)) {
                                return;
                            }
                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    faceView.setDecorateDrawable(loadedDrawable);
                                }
                            });
                        }
                    }, AsyncCallback.class, this));
                }
            }

        }
        timeText.setText(time);
        yearText.setText(dateWeather);
        // Without an address, the whole location row is hidden rather than showing an empty line.
        if (TextUtils.isEmpty(address)) {
            locationInfoLayout.setVisibility(View.GONE);
        } else {
            locationText.setText(address);
        }
        // Plain capture mode never shows the status text or the smile index.
        if (mode == 0) {
            errorText.setVisibility(View.GONE);
            showSmileIndex(false);
        }
        FaceStats.getInstance().startSession(TAG, mode);
        FaceStats.getInstance().setBackCamera(backCamera);
        FaceStats.getInstance().setBeauty(needBeauty);
        // Only recognition mode listens for hardware face detection; the faces are sent to the
        // overlay on the main thread, after checking again that the activity is alive and in mode
        // 1.
        if (mode == 1) {
            CameraController.getInstance().faceListener = new Camera.FaceDetectionListener() {
                @Override
                public void onFaceDetection(final Camera.Face[] faces, Camera camera) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isActivityAlive(CameraActivity2.this)) {
                                return;
                            }
                            if (faceView != null && mode == 1) {
                                faceView.setFaces(faces);
                            }
                        }
                    });
                }
            };
            verticalLockIcon.setVisibility(View.VISIBLE);
        } else {
            verticalLockIcon.setVisibility(View.GONE);
        }
        // The presenter loads native detection code, so a link error closes the screen the same
        // way a beauty-library failure does.
        try {
            faceDetectPresenter = new FaceDetectPresenter(getApplicationContext(), corpId, userId, groupId, disablePoseFromServer);
        } catch (UnsatisfiedLinkError e) {
            Logger4.log("facebox", TAG, AppStringUtils.concat("[Face] FaceDetector init fail, ", CommonUtils.getStackMsg(e)));
            AppUtils.showToast(R.string.dt_face_open_beautify_camera_error);
            FaceStats.getInstance().finishFailed("so_link_error", "load detector so fail");
            finish();
            return;
        }
        // This must run after the presenter exists, because it reads and may reset the presenter's
        // vertical lock.
        refreshLockIcon();
        // Updates orientation only when the rotation changes, then turns the info layout, the logo
        // layout and the face view to match; the two layouts get different second arguments, 0 and
        // 1.
        faceDetectPresenter.rotationListener = new FaceDetectPresenter.RotationListener() {
            @Override
            public void onRotationChanged(int rotation) {
                if (orientation != rotation) {
                    orientation = rotation;
                    infoLayout.setOrientation(rotation, 0);
                    logoLayout.setOrientation(rotation, 1);
                    if (faceView != null) {
                        faceView.setOrientation(rotation);
                    }
                }
            }
        };

        faceDetectPresenter.detectListener = new FaceDetectPresenter.DetectListener() {
            @Override
            public void onFaceNotReady(boolean centered) {
                // A face that is not ready yet shows the smile index and hides the status text; a
                // detection failure does the opposite and shows the tip.
                if (AppUtils.isActivityAlive(CameraActivity2.this)) {
                    showSmileIndex(true);
                    showErrorText(false, null);
                }
            }

            @Override
            public void onDetectFail(String tips) {
                if (AppUtils.isActivityAlive(CameraActivity2.this)) {
                    showSmileIndex(false);
                    showErrorText(true, tips);
                }
            }

            // Marks the capture as detect-triggered before requesting it, so takePhotoCallback
            // reports the save to uiHandler instead of opening the editor.
            @Override
            public void onDetectSuccess() {
                takingPhoto.set(true);
                takePhoto();
            }

            @Override
            public void onBlinkCheckNeeded() {
            }

            @Override
            public void onBlinkRetryExceeded() {
            }
        };
        // Live smile scoring exists only in mode 1, with scores wanted and the SmileDetector
        // switch off; otherwise smileDetectPresenter stays null and every smile path is skipped.
        if (smileScoreEnabled && mode == 1 && !SmileDetector.isSwitchEnabled()) {
            smileDetectPresenter = new SmileDetectPresenter(this);
            smileDetectPresenter.listener = new SmileDetectPresenter.Listener() {

                @Override
                public void onSmileScore(float score) {
                    // Rounded before use, so a raw 79.6 becomes 80 and triggers recognition below.
                    smileScore = Math.round(score);
                    smileDetected = true;
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isActivityAlive(CameraActivity2.this)) {
                                return;
                            }
                            SmileDetectPresenter.showScore(smileScoreNum1, smileScoreNum2, smileScoreNum3, smileScore);
                            showAutoTakeTips(true);
                            // Example: a score of 80 or more ends scoring, plays the fireworks and
                            // starts recognition, while 79 only updates the digits and tips.
                            if (smileScore >= 80) {
                                FaceStats.getInstance().markSmileEnd();
                                if (smileDetectPresenter != null) {
                                    // 笑容分数达到 80 分即进入笑容识别流程，并开始拍照
                                    smileCaptureEnabled = true;
                                    smileDetectPresenter.stop();
                                    ImageView firework1 = (ImageView) findViewById(R.id.fireworks_first);
                                    ImageView firework2 = (ImageView) findViewById(R.id.fireworks_second);
                                    smileDetectPresenter.playFireworks(firework1, firework2);
                                    recognizeWithSmileFlow();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onEngineUnavailable() {
                    // Without a smile engine, the smile index is hidden on the main thread.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            showSmileIndex(false);
                        }
                    });
                }

                @Override
                public void onSmileStart() {
                    FaceStats.getInstance().markSmileStart();
                }
            };
        }

        // Spins the detection loading image counter-clockwise (360 to 0 degrees about its centre),
        // once per 1.5 s, with no end.
        RotateAnimation ra = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(1500);
        ra.setStartOffset(-1);// 表示animation执行之前的等待时间,动画将在指定的偏移时间后开始执行
        ra.setRepeatCount(Animation.INFINITE);// 重复次数
        ra.setInterpolator(new LinearInterpolator());
        faceDetectLoading.setAnimation(ra);
        ra.start();
        // Pulses the shutter button once: it grows to 1.3x and back over 1.2 s.
        PropertyValuesHolder pvhx1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1.0f);
        PropertyValuesHolder pvhx2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(takePhotoButton, pvhx1, pvhx2);
        objectAnimator.setDuration(1200);
        objectAnimator.start();
        // Camera open failures arrive as a local broadcast handled by cameraErrorReceiver;
        // onDestroy unregisters it.
        IntentFilter ift = new IntentFilter("CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(cameraErrorReceiver, ift);
        // The camera view calls back into onPreviewSizeChanged and onCameraReady, and renders
        // captures into takePhotoCallback.
        cameraView.setCameraCallback(this);
        cameraView.setFaceBeautyEnable(needBeauty);
        cameraView.getCameraRenderer().frameListener = takePhotoCallback;
        // Asks for the camera permission; granting needs no extra work here, and a refusal shows
        // up later as an open error on the receiver.
        PermissionUtils.requestPermissions(this, 0, new String[] {Manifest.permission.CAMERA},
                new ToastPermissionCallback() {
                    @Override
                    public void grant() {
                    }
                });
    }

    /**
     * 刷新锁定人脸框按钮图标的颜色
     */
    final void refreshLockIcon() {
        // With the feature switch off, the lock is forced off, so the icon always shows the
        // unlocked colour.
        if (!verticalLockEnabled) {
            faceDetectPresenter.setVerticalLock(false);
        }
        // A locked face frame uses the theme colour; an unlocked one uses white.
        int color = faceDetectPresenter.verticalLock ? getResources().getColor(R.color.ui_common_theme_bg_color) :
            getResources().getColor(R.color.text_color_white);
        verticalLockIcon.setTextColor(color);
    }

    /**
     * Handles camera open failures. It re-enables the switch button, records the error type in the
     * stats and sets cameraErrorType so the shutter refuses to capture. A broadcast without the
     * type extra counts as type 1.
     */
    BroadcastReceiver cameraErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            alternateButton.setEnabled(true);
            if (intent != null) {
                int errorType = intent.getIntExtra("CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE", 1);
                FaceStats.getInstance().setCameraError(false, String.valueOf(errorType));
                // Type 1 is logged as a permission problem and reported as stats code "21" when it
                // blocks capture.
                if (errorType == 1) {
                    Logger4.log("facebox", TAG, "[Camera] receiver open camera error by no permission");
                    // With more than one camera and the permission granted, the failure tries the
                    // other camera instead of blocking capture.
                    if (TPCameraInstance.hasMultipleCameras() && CameraActivity2.this.checkCallingOrSelfPermission(
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        switchCamera();
                    } else {
                        cameraErrorType = 1;
                        AppUtils.showToast(R.string.dt_camera_open_confirm);
                        CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "CAMERA", "21", "");
                    }
                } else if (errorType == 2) {
                    cameraErrorType = 2;
                    AppUtils.showToast(R.string.dt_camera_configuration_fail);
                    CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "CAMERA", "22", "");
                    Logger4.log("facebox", TAG, "[Camera] receiver camera configure error");
                } else {
                    cameraErrorType = 0;
                    AppUtils.showToast(R.string.dt_camera_open_confirm);
                    CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "CAMERA", "23", "");
                    Logger4.log("facebox", TAG, "[Camera] receiver camera unknown error");
                }
            } else {
                cameraErrorType = 0;
                AppUtils.showToast(R.string.dt_camera_open_confirm);
                CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "CAMERA", "23", "");
                Logger4.log("facebox", TAG, "[Camera] receiver camera error, intent is null");
            }
        }
    };

    /**
     * Called from onDestroy; after the field is cleared, this instance no longer holds the
     * receiver.
     */
    private void unregisterCameraReceiver() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(cameraErrorReceiver);
        cameraErrorReceiver = null;
    }

    /**
     * Returns to the idle state: the default tip, a visible shutter button and no loading view.
     */
    private void resetRecognizeUi() {
        showSmileIndex(false);
        showErrorText(true, getResources().getString(R.string.dt_facebox_face_recognition_default_tips));
        takePhotoButton.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    public final void stopFaceDetect() {
        if (faceDetectPresenter != null) {
            faceDetectPresenter.stopRecognize();
        }
    }

    /**
     * Shared failure path: it counts the error, stops recognition, clears the overlay and restores
     * the idle UI.
     */
    final void handleRecognizeFailure() {
        FaceStats.getInstance().countError();
        stopFaceDetect();
        clearFaceView();
        resetRecognizeUi();
    }

    /**
     * A new request for the same user and corp only replaces callbackId, so the result goes to the
     * new caller; a request for anyone else closes this screen. A missing extra changes nothing,
     * and parse errors are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            DetectObject detectObject = intent.getParcelableExtra("detectObject");
            if (detectObject != null) {
                Logger4.log("facebox", TAG, AppStringUtils.concat("[Camera] onNewIntent:", detectObject.callbackId, "; old:", callbackId));
                if (TextUtils.equals(userId, detectObject.userId) &&
                        TextUtils.equals(corpId, detectObject.corpId)) {
                    callbackId = detectObject.callbackId;
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
        }
    }

    final void clearFaceView() {
        if (faceView != null) {
            faceView.reset();
        }
    }

    /**
     * Clears the per-attempt state (photoSaved, recognizing, smileScore) so a new attempt can open
     * the editor again, then restarts the camera, sends message 4097 to the camera handler when it
     * exists, and restarts detection and smile scoring.
     */
    @Override
    public void onResume() {
        super.onResume();
        photoSaved = false;
        recognizing = false;
        smileScore = 0;
        if (cameraView != null) {
            cameraView.onResume();
            TPCameraInstance instance = cameraView;
            if (instance.cameraHandler != null) {
                instance.cameraHandler.sendEmptyMessage(4097);
            }
        }
        if (faceDetectPresenter != null) {
            faceDetectPresenter.startDetect();
        }
        if (smileDetectPresenter != null) {
            smileDetectPresenter.start();
        }
    }

    /**
     * Releases the camera and stops all detection and scanning; the vertical-lock choice is saved
     * before detection stops.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.onPause();
            TPCameraInstance.stopCamera();
        }
        if (faceDetectPresenter != null) {
            faceDetectPresenter.saveVerticalLock();
            faceDetectPresenter.stopDetect();
        }
        if (smileDetectPresenter != null) {
            smileDetectPresenter.stop();
        }
        if (faceTrackHelper != null) {
            faceTrackHelper.stopScan();
        }
        clearFaceView();
    }

    /**
     * Called for each preview frame: the buffer goes back to the controller's preview queue and
     * the camera is marked as working in the stats. Frames are analysed only in mode 1.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        CameraController.getInstance().addCallbackBuffer(data);
        FaceStats.getInstance().setCameraError(true, null);
        if (mode == 1) {
            if (faceDetectPresenter != null && data != null) {
                FaceDetectPresenter presenter = faceDetectPresenter;
                int cameraRotation = cameraView.getCameraRotation();
                if (presenter.detector != null) {
                    int presenterRotation = presenter.rotation;
                    // Combines device and camera rotation; 90 and 270 are mirrored first. Example:
                    // presenter rotation 90 with camera rotation 270 gives (270 + 270) % 360 =
                    // 180, and presenter rotation 180 with camera rotation 90 gives 270.
                    int rotation = ((presenterRotation % 180 != 0 ? 360 - presenter.rotation : presenterRotation) + cameraRotation) % 360;
                    presenter.detector.detect(data, camera, true, rotation);
                }
            }
            // Smile scoring runs only when the throttle interval has passed, and the presenter is
            // skipped once stopped.
            if (smileDetectPresenter != null && data != null && !frameThrottle.isWithinInterval()) {
                frameThrottle.lastTime = SystemClock.uptimeMillis();
                // Same rotation rule as above, using the activity's orientation: orientation 270
                // with camera rotation 90 gives (90 + 90) % 360 = 180.
                int rotation = (orientation % 180 != 0 ? 360 - orientation : orientation);
                rotation = (cameraView.getCameraRotation() + rotation) % 360;
                SmileDetectPresenter presenter = smileDetectPresenter;
                if (!presenter.stopped) {
                    FaceEngine engine = presenter.loadEngine(presenter.context);
                    // A missing engine is reported to the listener on every throttled frame until
                    // the presenter stops.
                    if (engine == null) {
                        if (presenter.listener != null) {
                            presenter.listener.onEngineUnavailable();
                        }
                    } else {
                        float score = SmileDetector.detectSmile(engine, data, camera, rotation);
                        // Scores of 0 or below are ignored; only positive scores reach
                        // onSmileScore.
                        if (score > 0.0F && presenter.listener != null) {
                            presenter.listener.onSmileScore(score);
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the editor result (request code 0). With an image URI, it records RECOG_AF_TIME,
     * commits the measures, fills detectResult with the callbackId, URL and photoStatus,
     * broadcasts it and closes. RESULT_OK without data broadcasts with no result. Any other
     * outcome starts a fresh stats session and restores the idle UI for another try.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger4.log("facebox", TAG, AppStringUtils.concat("[Camera] FaceRecognize onActivityResult. requestCode=",
             String.valueOf(requestCode), " resultCode=", String.valueOf(resultCode)));
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 0 &&
                data != null && data.getData() != null) {
            measureValues.setValue("RECOG_AF_TIME", SystemClock.elapsedRealtime() - recognizeEndTime);
            CallbackProxyFactory.getStatistics().commit("DD", "FACE", null, measureValues);
            Intent intent = new Intent("action_face_box_face_detected");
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
            intent.putExtra("intent_key_face_box_face_detect_result", detectResult);
            if (detectObject != null) {
                intent.putExtra("intent_key_face_box_face_pose_start_timestamp", detectObject.startTimestamp);
            }
            sendBroadcast(intent);
            finish();
        } else if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent("action_face_box_face_detected");
            if (detectObject != null) {
                intent.putExtra("intent_key_face_box_face_pose_start_timestamp", detectObject.startTimestamp);
            }
            sendBroadcast(intent);
            finish();
        } else {
            Logger4.log("facebox", TAG, AppStringUtils.concat("[Camera] FaceRecognize onActivityResult. restartUi"));
            FaceStats.getInstance().startSession(TAG, mode);
            FaceStats.getInstance().setBackCamera(backCamera);
            resetRecognizeUi();
        }
    }

    @Override
    public void finish() {
        // Every call to finish, including the early exits in onCreate, ends the stats session and
        // broadcasts the return action, with the pose start timestamp when a request was present.
        super.finish();
        FaceStats.getInstance().finishAuto();
        Intent intent = new Intent("action_return_from_camera_activity2");
        if (detectObject != null) {
            intent.putExtra("intent_key_face_box_face_pose_start_timestamp", detectObject.startTimestamp);
        }
        sendBroadcast(intent);
    }

    /**
     * Tears down in order: the error receiver, recognition and the presenters, then the camera
     * thread, handler and controller, then any pending uiHandler messages, and finally the scan
     * helper.
     */
    @Override
    protected void onDestroy() {
        Logger4.log("facebox", TAG, "[Camera] onDestroy " + TAG);
        unregisterCameraReceiver();
        stopFaceDetect();
        if (faceDetectPresenter != null) {
            faceDetectPresenter.release();
        }
        if (smileDetectPresenter != null) {
            smileDetectPresenter.release();
        }
        if (decoratePresenter != null) {
            decoratePresenter = null;
        }
        if (cameraView != null) {
            TPCameraInstance instance = cameraView;
            instance.cameraCallback = null;
            // The camera thread's looper is quit and the thread interrupted; the handler is then
            // cleared so nothing else can post to it.
            if (!instance.cameraThread.isInterrupted()) {
                try {
                    instance.cameraThread.quit();
                    instance.cameraThread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            instance.cameraHandler = null;
            CameraController.getInstance().release();
        }
        // Drops pending 1/2 messages so no editor launch is attempted after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        if (faceTrackHelper != null) {
            faceTrackHelper.stopScan();
            faceTrackHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Called once the preview size is known; zero sizes are ignored. It queues one buffer of
     * width*height*3/2 bytes, the size of a 12-bit-per-pixel YUV 4:2:0 frame (1280x720 gives
     * 1,382,400 bytes), then routes frames to onPreviewFrame.
     */
    @Override
    public final void onPreviewSizeChanged(int width, int height) {
        if (width != 0 && height != 0) {
            FaceStats.getInstance().setPreviewSize(height, width);
            cameraView.setPreviewSize(width, height);
            CameraController.getInstance().addCallbackBuffer(new byte[width * height * 3 / 2]);
            CameraController controller = CameraController.getInstance();
            // Holds the controller lock while using its camera field, and logs a failure instead
            // of throwing.
            synchronized (controller.lock) {
                if (controller.camera != null) {
                    try {
                        controller.camera.setPreviewCallbackWithBuffer(this);
                    } catch (Throwable e) {
                        Logger4.log("facebox", "CameraController",
                                "[Camera] setPreviewCallbackWithBuffer err " + CommonUtils.getStackMsg(e));
                    }
                }
            }
            // Sets up the overlay for the new preview: display orientation, current device
            // rotation, mirroring for the front camera, and no faces yet.
            if (faceView != null) {
                faceView.setVisibility(View.VISIBLE);
                faceView.setDisplayOrientation(cameraView.getDisplayOrientation());
                faceView.setOrientation(faceDetectPresenter.rotation);
                faceView.setMirror(!backCamera);
                faceView.setFaces(null);
            }
            // Re-enables the switch button that switchCamera disabled, now that the new preview is
            // running.
            alternateButton.setEnabled(true);
        }
    }

    /**
     * Shows the flash button only when the camera reports more than one flash mode including
     * torch, and sets its icon from the current mode; this runs on the main thread.
     */
    @Override
    public final void onCameraReady() {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isActivityAlive(CameraActivity2.this)) {
                    return;
                }
                List<String> supportedModes = CameraController.getInstance().getSupportedFlashModes();
                if (supportedModes == null || supportedModes.size() <= 1 ||
                        !supportedModes.contains("torch")) {
                    flashButton.setVisibility(View.GONE);
                } else {
                    flashButton.setVisibility(View.VISIBLE);
                    String flashMode = cameraView.getFlashMode();
                    if ("torch".equals(flashMode)) {
                        flashButton.setText(R.string.icon_flash_on);
                    } else {
                        flashButton.setText(R.string.icon_flash_off);
                    }
                }
            }
        });
    }

    /**
     * Does nothing unless the screen is in mode 1, not recognizing, and has a smile presenter with
     * its index enabled; the auto-capture tips follow the index visibility.
     */
    private void showSmileIndex(boolean show) {
        if (mode == 1
                && !recognizing && smileDetectPresenter != null && smileDetectPresenter.indexEnabled) {
            if (show) {
                smileIndexLayout.setVisibility(View.VISIBLE);
                showAutoTakeTips(true);
            } else {
                smileIndexLayout.setVisibility(View.GONE);
                showAutoTakeTips(false);
            }
        }
    }

    private void showAutoTakeTips(boolean show) {
        if (show) {
            autoTakePhotoTips.setVisibility(View.VISIBLE);
            smileManualCapTip.setVisibility(View.VISIBLE);
        } else {
            autoTakePhotoTips.setVisibility(View.GONE);
            smileManualCapTip.setVisibility(View.GONE);
        }
    }

    /**
     * Only mode 1 shows status text; an empty tip keeps the previous text but still makes it
     * visible.
     */
    private void showErrorText(boolean show, String tips) {
        if (mode == 1) {
            if (show) {
                errorText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tips)) {
                    errorText.setText(tips);
                }
            } else {
                errorText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the recognizer's score string into a float: "0.85" gives 0.85, while null, empty or
     * non-numeric input gives 0.
     */
    private static float parseScore(String score) {
        float value = 0;
        if (!TextUtils.isEmpty(score)) {
            try {
                value = Float.parseFloat(score);
            } catch (NumberFormatException ignore) {
            }
        }
        return value;
    }
}

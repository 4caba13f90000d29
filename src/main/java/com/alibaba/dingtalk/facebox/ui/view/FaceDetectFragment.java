/*
 * Runs a face-check camera screen. It builds a detection presenter when the activity is created,
 * feeds it preview frames and reacts to its detect, blink and recognize callbacks. On success it
 * takes a picture, draws the sticker views over it and uploads the result, and it reports one
 * result after both the upload and the capture step finish. Errors and a timeout message posted to
 * the main-looper handler end the flow through showError. The volatile flags imageReady and
 * uploadDone, plus the submitted flag, control when that result is reported.
 */
package com.alibaba.dingtalk.facebox.ui.view;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.dingtalk.facebox.camera.presenter.FaceDetectPresenter;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wukong.upload.UploadParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.CameraPermissionHelper;
import unnamed.CameraView;
import unnamed.FaceTracker;
import unnamed.FaceStats;
import unnamed.ImageFileUtils;
import unnamed.Logger4;
import unnamed.MediaCallback;
import unnamed.MediaUploader;
import unnamed.NumberUtils;
import unnamed.RecognitionConfig;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;
import unnamed.UploadResponse;
import unnamed.ViewCaptureUtils;

/**
 * 人脸识别(打卡)
 */
public class FaceDetectFragment extends BaseFaceCameraFragment {

    /**
     * Stays null until trackPageEnter builds it; every method that uses it checks for null, so
     * after a native-load failure they do nothing.
     */
    private FaceDetectPresenter presenter = null;

    private int retryCount = 0;
    /**
     * Set when the presenter reports the image as uploaded; onRecognizeSuccess measures
     * RECOGING_TIME from it.
     */
    long recogStartTime = 0;

    MeasureValueSet measureValues = MeasureValueSet.create();

    /**
     * Set once the upload path has finished, whether it succeeded or failed; tryRecognize also
     * needs uploadDone before it reports.
     */
    volatile boolean imageReady = false;

    /**
     * Holds the latest non-empty media id from either upload route; onUploadFail clears it back to
     * null.
     */
    String mediaId;
    volatile boolean uploadDone = false;

    /**
     * Makes sure onFaceResult runs at most once, even if the upload callback and the main thread
     * both reach tryRecognize.
     */
    private AtomicBoolean submitted = new AtomicBoolean(false);
    /**
     * Starts true, so releasePresenter does nothing until a presenter has been built;
     * trackPageEnter sets it to false right after construction.
     */
    private AtomicBoolean presenterReleased = new AtomicBoolean(true);


    /**
     * Runs on the main looper so the timeout and every posted picture callback touch views on the
     * UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 1001 is the detect timeout that startRecognize schedules. captureAndUpload,
            // resumeAfterBlink and showError remove it when detection ends another way.
            if (msg.what == 1001) {
                if(!isActivityAlive2()){
                    Logger4.log("facebox", "FaceDetectFragment", "view finish, detect time out ignore callback");
                    return;
                }

                String msg1 = "detect timeout";
                showError("detect_timeout", msg1);
                return;
            }

        }
    };

    /**
     * apply watermark on bitmap
     *
     * @param bitmap
     * @return watermarked bitmap
     */
    private Bitmap applyWatermark(Bitmap bitmap) {
        // With no settings, no stickers or a null bitmap, the original bitmap comes back
        // unchanged.
        if (faceSettingInfo != null && bitmap != null) {
            DetectObject.Stickers stickers = faceSettingInfo.mStickers;

            if (stickers != null) {
                watermarkTime.setText(stickers.time);
                watermarkYearWeekDay.setText(stickers.dateWeather);
                watermarkUsername.setText(stickers.username);
                watermarkLocation.setText(stickers.address);

                watermarkPhoto.setImageBitmap(bitmap);

                // The explicit measure and layout give the watermark views the full screen bounds
                // before captureView draws them into a bitmap.
                watermarkRegion.measure(0, 0);
                watermarkRegion.layout(0, 0, screenWidth, screenHeight);

                watermarkPhoto.measure(0, 0);
                watermarkPhoto.layout(0, 0, screenWidth, screenHeight);

                Bitmap watermarkedBitmap = ViewCaptureUtils.captureView(watermarkRegion);
                // If the capture fails, the plain photo is uploaded instead.
                if (null != watermarkedBitmap) {
                    bitmap = watermarkedBitmap;
                }
            }
        }
        return bitmap;
    }

    private void captureAndUpload() {
        // Stops recognition, blink checks and the presenter before the shot, so no further
        // callbacks compete with the upload.
        stopAll();
        handler.removeMessages(1001);
        takePicture(new CameraView.PictureCallback() {
            @Override
            public void onPictureTaken(final Bitmap bitmap) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the flag so tryRecognize waits for this upload's outcome.
                        // uploadBitmap may set it again synchronously when it fails early.
                        imageReady = false;
                        uploadBitmap(applyWatermark(bitmap));
                        // The preview shows the bitmap without the watermark; only the upload gets
                        // the watermarked copy.
                        showPreviewBitmap(bitmap, true);
                        // Once uploadDone is set, tryRecognize reports right away if the upload
                        // has already finished. Otherwise the upload callback reports later
                        // through onImageUploaded.
                        uploadDone = true;
                        tryRecognize(mediaId);
                    }
                });
            }
        });
    }


    /**
     * Every branch ends in onImageUploaded, so a null bitmap, a failed save or a failed upload
     * still lets the flow finish, carrying whatever mediaId was already stored (possibly null).
     */
    private void uploadBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            this.onImageUploaded(mediaId);
            Logger4.log("facebox", "FaceDetectFragment", AppStringUtils.concat("[Camera] uploadImage return, bitmap is null"));
            return;
        }

        // Using elapsed realtime in the name keeps successive captures from sharing a cache file.
        final String fileName = SystemClock.elapsedRealtime() + ".jpg";
        final File file = ImageFileUtils.getCacheFile(getContext(), fileName);
        if (ImageFileUtils.saveBitmapToFile(bitmap, file) != null && file.exists()) {
            UploadParams params = new UploadParams();
            params.setNeedAuth(true);
            params.setAuthType(UploadParams.AuthType.TEMP_AUTH);
            params.filePath = file.getAbsolutePath();
            // 1440 * 2 gives 2880.
            params.expireTime = 1440 * 2;
            params.bizType = "attendPic";

            MediaUploader.getInstance().upload(params, new MediaCallback() {
                @Override
                public void onProgress(long total, long uploaded, int ratio) {

                }

                @Override
                public void onException(int code, String msg) {
                    // The temporary file is deleted on both outcomes, because the upload is the
                    // file's only use.
                    file.delete();
                    onImageUploaded(mediaId);
                }

                @Override
                public void onSuccess(Object data) {
                    UploadResponse resp = (UploadResponse) data;
                    file.delete();
                    if (resp != null) {
                        String mediaId = resp.mediaId;
                        // An empty id from the server keeps the previously stored mediaId instead
                        // of overwriting it.
                        if (!TextUtils.isEmpty(mediaId)) {
                            FaceDetectFragment.this.mediaId = mediaId;
                        }
                    }

                    onImageUploaded(FaceDetectFragment.this.mediaId);
                }
            }, null);

        }else {
            this.onImageUploaded(mediaId);
            Logger4.log("facebox", "FaceDetectFragment", AppStringUtils.concat("[Camera] uploadImage return, save bitmap to file failed"));
        }
    }

    /**
     * Finishes detection successfully, showing a preview picture first if required.
     */
    private void resumeAfterBlink() {
        // Ends a successful detection. When previewOnFinish is set, one last picture is shown
        // before onFaceSuccess; otherwise it succeeds at once.
        stopAll();
        handler.removeMessages(1001); //detect done, remove timeout clock.
        if (previewOnFinish) {
            takePicture(new CameraView.PictureCallback() {
                @Override
                public void onPictureTaken(final Bitmap bitmap) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showPreviewBitmap(bitmap, false);
                            onFaceSuccess();
                        }
                    });
                }
            });
        } else {
            onFaceSuccess();
        }
    }

    public static FaceDetectFragment newInstance() {
        FaceDetectFragment fragment = new FaceDetectFragment();

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The permission check runs only when the presenter was created; a false return means the
        // failure was already reported through onFaceError.
        if (trackPageEnter()) {
            CameraPermissionHelper.checkCameraPermission(this);
        }
    }

    /**
     *
     * @return true: need check permission, false otherwise
     */
    private boolean trackPageEnter() {
        // An UnsatisfiedLinkError from the presenter constructor means its native detector could
        // not be loaded. The page then shows a toast, records so_link_error and exits the flow
        // through onFaceError.
        try {
            presenter = new FaceDetectPresenter(AppContextHolder.getInstance().getContext(), corpId, targetUserId, groupId, disablePoseFromServer);
            presenterReleased.set(false);
        } catch (UnsatisfiedLinkError e) {
            Logger4.log("facebox", "FaceDetectFragment", AppStringUtils.concat("[Face] FaceDetector init fail, ", CommonUtils.getStackMsg(e)));
            AppUtils.showToast(R.string.dt_face_open_beautify_camera_error);
            FaceStats.getInstance().finishFailed("so_link_error", "load detector so fail");
            onFaceError("face_init_fail", "face server init fail");
            return false;
        }
        // Only three callbacks do work here: the mock capture, the blink-done path and the blink
        // retry failure.
        presenter.detectListener = new FaceDetectPresenter.DetectListener() {
            @Override
            public void onDetectSuccess() {

            }

            @Override
            public void onDetectFail(String msg) {
            }

            @Override
            public void onFaceNotReady(boolean timeout) {
                if (isMock && !timeout) { //如果算法给出了超时，拍照流程由算法触发。
                    // In mock mode the first picture is only used as a preview. captureAndUpload
                    // then takes a second picture, which is the one watermarked and uploaded.
                    takePicture(new CameraView.PictureCallback() {
                        @Override
                        public void onPictureTaken(final Bitmap bitmap) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showPreviewBitmap(bitmap, true);
                                    imageReady = true;
                                    captureAndUpload();
                                }
                            });
                        }
                    });
                }
            }

            /**
             * 眨眼检测：状态判断1，算法开始
             */
            @Override
            public void onBlinkCheckNeeded() {
                // A finished blink check counts as a successful detection.
                resumeAfterBlink();
            }

            /**
             * 眨眼检测：状态判断2是否需要重试
             */
            @Override
            public void onBlinkRetryExceeded() {
                String msg = "more than retry count";
                showError("detect_face_pose_fail", msg);
                return;
            }
        };
                            /* 查询人脸识别后是否开启人脸姿态校验 */


        if (needFacePose) {
            // When pose checking is required, the blink prompt and blink check start immediately,
            // before recognition begins.
            setFaceInfoText(ResourceUtils.getString(R.string.dt_facebox_blink_please));
            startBlinkCheck();
        }

        return true;
    }

    private void showError(String code, String msg) {
        // An empty message falls back to the generic "system busy, try again" string.
        if (TextUtils.isEmpty(msg)) {
            msg = ResourceUtils.getString(R.string.iatc_system_busy_try_again);
        }

        // Counts the error, then tears down detection and the timeout before reporting, so no
        // later callback can report a second outcome.
        FaceStats.getInstance().countError();
        stopAll();
        handler.removeMessages(1001); //detect done, remove timeout clock.
        // A final copy is needed because msg may be reassigned above, and the anonymous callback
        // can only capture effectively final locals.
        final String finalMsg = msg;
        if (previewOnFinish) {
            takePicture(new CameraView.PictureCallback() {
                @Override
                public void onPictureTaken(final Bitmap bitmap) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showPreviewBitmap(bitmap, false);
                            onFaceError(code, finalMsg);
                        }
                    });
                }
            });
        } else {
            onFaceError(code, msg);
        }

    }

    /**
     * Used at every terminal point. releasePresenter is guarded, so repeated calls release only
     * once.
     */
    void stopAll() {
        stopFaceRecognize();
        stopBlinkCheck();
        releasePresenter();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Detection runs only while the fragment is resumed and is paused with it.
            presenter.startDetect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.stopDetect();
        }
    }

    @Override
    public void onDestroy() {
        // Releases before super.onDestroy. If stopAll already released the presenter, the
        // compareAndSet makes this a no-op.
        releasePresenter();

        super.onDestroy();
    }

    @Override
    public final void onCameraAttached(CameraView cameraView) {
    }

    @Override
    public final void onFacesDetected(final Camera.Face[] faces) {
    }

    @Override
    public final void adjustPreviewLayout(int newWidth, int newHeight) {
        super.adjustPreviewLayout(newWidth, newHeight);
        // Posted so the work runs after the new layout, and skipped if the activity is already
        // gone.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isActivityAlive2()) {
                    return;
                }

                if (presenter != null) {
                    FaceDetectPresenter detectPresenter = presenter;
                    RectF rect = faceRectF;
                    if (detectPresenter.tracker != null) {
                        FaceTracker detector = detectPresenter.tracker;
                        if (detector.detector != null && rect != null) {
                            // Passes the on-screen face rectangle down to the native detector so
                            // tracking is limited to that area.
                            detector.detector.setFaceArea(rect);
                        }
                    }
                }
                showMessage("");

                // Outside mock mode, a layout change starts recognition and arms the timeout. In
                // mock mode, the presenter's onFaceNotReady callback triggers the capture instead.
                if (!isMock) {
                    startRecognize();
                }
            }
        });
    }

    @Override
    public final void onCameraError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Resets the preview and face views and halts recognition and blink checks, but
                // keeps the presenter for a later retry.
                if (isActivityAlive2()) {
                    resetPreviewState();
                    resetFaceViews();
                    stopFaceRecognize();
                    stopBlinkCheck();
                }
            }
        });
    }

    @Override
    public final void onPreviewFrame(byte[] data, int width, int height, int rotate, boolean mirror, int format) {
        // Updates the camera state in FaceStats on every preview frame.
        FaceStats.getInstance().setCameraError(true, null);
        // Reduces the rotation modulo 360; for a non-negative rotate, 450 becomes 90. Negative
        // input stays negative.
        int rotation = (rotate + 0) % 360;
        // Frames are dropped while there is no presenter or the buffer is null.
        if (presenter != null && data != null) {
            presenter.trackFrame(data, width, height, format, mirror, rotation);
        }
    }

    private void startRecognize() {

        if (presenter != null) {
            MainModuleInterface mainModule = MainModuleInterface.getInstance();
            // The timeout length comes from the swork config key, with 20000 ms passed as the
            // fallback; 20000L is used directly when the main module is absent.
            handler.sendEmptyMessageDelayed(1001, NumberUtils.parseLong(mainModule == null ? null : mainModule.getConfig("swork", "face_detect_timeout_time_android", null), 20000L));
            CallbackProxyFactory.getStatistics().ctrlClicked("FaceDetectFragment", "oa_m2_attendance_facecheck_start", null);
            FaceStats.getInstance().markDetectStart();

            try {

                // Order matters: the live-only preset goes in ahead of the full preset in the list
                // given to startFaceRecognize.
                List<RecognitionConfig> recogConfigList = new ArrayList<RecognitionConfig>(2);
                //优先live
                recogConfigList.add(RecognitionConfig.Presets.createLiveOnly());
                recogConfigList.add(RecognitionConfig.Presets.createAll());

                FaceDetectPresenter.RecognizeListener listener = new FaceDetectPresenter.RecognizeListener() {

                    @Override
                    public void onMotionDetect() {
                        // A remote config switch decides whether motion leads to a blink challenge
                        // with the camera view restored, or finishes detection directly.
                        if (ConfigInterface.getInstance().getBoolean(ConfigKey.SWORK_FACE_POSE_ENABLE_USE_BLINKED_STATUS, false)) {
                            faceMessageText.setVisibility(View.VISIBLE);
                            faceImageView.setVisibility(View.GONE);
                            cameraView.setVisibility(View.VISIBLE);
                            setFaceInfoText(ResourceUtils.getString(R.string.dt_facebox_blink_please));
                            startBlinkCheck();
                        } else {
                            resumeAfterBlink();
                        }
                    }

                    @Override
                    public void onRecognizeStart() {
                        if (isActivityAlive2()) {
                            FaceStats.getInstance().markDetectEnd();
                            FaceStats.getInstance().markIpcStart();
                        }
                    }

                    @Override
                    public void onRecognizeSuccess(String jsonObject) {
                        // Every recognize callback first checks that the activity is alive, so
                        // late results after the page closes are dropped.
                        if (isActivityAlive2()) {
                            FaceStats.getInstance().markIpcEnd(true, null, null);
                            showCircleView();
                            FaceStats.getInstance().finishSuccess();
                            CallbackProxyFactory.getStatistics().commitRateSuccess("DD", "FACE", "RECOG");
                            // Recognition time is measured from the presenter's image-uploaded
                            // callback to now; for example, 3000 ms minus 1800 ms records 1200.
                            measureValues.setValue("RECOGING_TIME", SystemClock.elapsedRealtime() - recogStartTime);
                            CallbackProxyFactory.getStatistics().commit("DD", "FACE", null, measureValues);
                            // After a successful recognition, the flow moves on to the watermarked
                            // capture and upload, which later reports the result through
                            // tryRecognize.
                            captureAndUpload();
                        }
                    }

                    @Override
                    public void onRecognizeError(String code, String msg) {
                        if (isActivityAlive2()) {
                            FaceStats.getInstance().markIpcEnd(false, code, msg);
                            Map<String, String> params = new HashMap<String, String>(1);
                            params.put("error_code", code);
                            CallbackProxyFactory.getStatistics().ctrlClicked("FaceDetectFragment", "oa_m2_attendance_appcheck_error", params);
                            CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "RECOG", code, "");
                            // Errors and failures both end in showError. Only errors are also
                            // counted as a RECOG rate failure.
                            showError(code, msg);
                        }
                    }

                    @Override
                    public void onRecognizeFail(String code, String msg) {
                        if (isActivityAlive2()) {
                            FaceStats.getInstance().markIpcEnd(false, code, msg);
                            Map<String, String> params = new HashMap<String, String>(1);
                            params.put("error_code", code);
                            CallbackProxyFactory.getStatistics().ctrlClicked("FaceDetectFragment", "oa_m2_attendance_appcheck_exception", params);
                            showError(code, msg);
                        }
                    }

                    @Override
                    public void onUploadFail(String code, String msg) {
                        if (isActivityAlive2()) {
                            // Clearing the id ensures a failed upload never reports an id left
                            // over from an earlier one.
                            mediaId = null;
                            FaceStats.getInstance().markIpcEnd(false, code, msg);
                            showError(code, msg);
                            CallbackProxyFactory.getStatistics().commitRateFail("DD", "FACE", "UPLOAD", code, "");
                        }
                    }

                    @Override
                    public void onImageUploaded(String mediaId) {
                        FaceDetectFragment.this.mediaId = mediaId;
                        recogStartTime = SystemClock.elapsedRealtime();
                        // RECOG_BF_TIME is the delay from the inherited startTimeMillis to this
                        // upload; for example, 1800 minus 500 records 1300.
                        measureValues.setValue("RECOG_BF_TIME", recogStartTime - startTimeMillis);
                    }
                };

                presenter.startFaceRecognize(2, recogConfigList, listener);

            } catch (final Exception e) {
                Logger4.log("facebox", "FaceDetectFragment", AppStringUtils.concat("[Camera] startFaceRecognize err:", CommonUtils.getStackMsg(e)));
                FaceStats.getInstance().markIpcEnd(false, "ipc_error", "request error");
                showError("-10001", e.getMessage());
            }
        }
    }

    public final void takePicture(CameraView.PictureCallback onPictureTaken) {
        // With no camera view, the callback never runs, so any flow waiting on this picture stops
        // here.
        if (cameraView != null) {
            cameraView.takePicture(onPictureTaken);
        }
    }

    private void stopFaceRecognize() {
        if (presenter != null) {
            presenter.stopFaceRecognize();
        }
    }

    /**
     * 开始眨眼检测
     */

    void startBlinkCheck() {
        if (presenter != null) {
            FaceDetectPresenter detectPresenter = presenter;
            Logger4.log("facebox", FaceDetectPresenter.TAG, "startCheckBlinked");
            // Arms the presenter's blink check with 2 retries; stopBlinkCheck disarms it and sets
            // the count to 0.
            detectPresenter.blinkPending = true;
            detectPresenter.blinkRetryCount = 2;
        }
    }

    /**
     * 停止眨眼检测
     */
    private void stopBlinkCheck() {
        if (presenter != null) {
            FaceDetectPresenter detectPresenter = presenter;
            Logger4.log("facebox", FaceDetectPresenter.TAG, "stopCheckBlinked");
            detectPresenter.blinkPending = false;
            detectPresenter.blinkRetryCount = 0;
        }
    }

    private void releasePresenter() {
        // compareAndSet lets exactly one caller release, whether stopAll or onDestroy gets there
        // first.
        if (presenter != null && presenterReleased.compareAndSet(false, true)) {
            presenter.release();
        }
    }

    private void onImageUploaded(String mediaId) {
        // Marks the upload side done whatever the outcome, then tries to finish.
        imageReady = true;
        tryRecognize(mediaId);
    }

    void tryRecognize(String mediaId) {
        // Reports only after both sides are done. For example, if the upload callback arrives
        // before uploadDone is set, it returns; the later call from captureAndUpload then submits,
        // and any further call fails the compareAndSet.
        if (imageReady && uploadDone && submitted.compareAndSet(false, true)) {
            onFaceResult(mediaId);
        }
    }

}

/*
 * Drives face enrollment on a camera screen. A detector takes preview frames and, when it reports
 * a passing frame, the presenter takes a picture, builds two JPEGs from it on a worker thread and
 * shows the picture. startRecord writes both images to cache files and uploads the big image, then
 * the face image. It then sends the two returned media ids to one of two validation RPCs, chosen
 * by settingMode; a passing check stores a RegisterUserModel that registerUser later submits.
 * Detection thresholds come from a cached JSON preference first and a remote config service
 * second, and reset() clears the capture state and arms a 20-second timeout for each new attempt.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;
import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;
import com.alibaba.dingtalk.facebox.idl.DidoFaceConfigIService;
import com.alibaba.dingtalk.facebox.idl.model.FaceValidModel;
import com.alibaba.dingtalk.facebox.idl.model.FaceValidResult;
import com.alibaba.dingtalk.facebox.idl.model.RegisterResultModel;
import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;
import com.alibaba.dingtalk.facebox.model.IpcUploadParams;
import com.alibaba.dingtalk.facebox.model.IpcUploadResponse;
import com.alibaba.dingtalk.facebox.model.TransformFrameArgument;
import com.alibaba.dingtalk.facebox.ui.view.FaceCameraRecordFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.upload.UploadParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 人脸录入presenter
 */
public final class FaceRecordPresenter implements FaceRecordContract.Presenter {

    /**
     * Supplies the UI calls, the isAttached check that guards the asynchronous results, and
     * getActivity2, which is used both to find the hosting FaceCameraContract and to bind callback
     * proxies to the activity.
     */
    final FaceRecordContract.View view;

    /**
     * Set from setting.from in startRecord; it only chooses between the employee and the manager
     * tracking event names.
     */
    boolean employeeMode;

    /**
     * JSON the detector returned with the last passing frame; it is logged before validation and
     * sent as FaceValidModel.detectConfig on the V2 path.
     */
    String detectConfigJson;

    /**
     * Latch set when a passing frame with image data starts a capture. While it is true, onResult
     * drops every further verdict. It is cleared when buildFaceInfo yields null or throws, and by
     * reset().
     */
    boolean faceCaptured;

    /**
     * Set on the main looper after validation passes in startRecord, and submitted by
     * registerUser(). Cleared by reset().
     */
    RegisterUserModel registerUser;

    /**
     * Result of the latest capture, written from the worker thread in onResult; startRecord
     * returns early while it is null.
     */
    FaceInfo2 faceInfo;

    /**
     * Counts failing detector results. A hint is shown once it passes 10, and then it restarts at
     * zero. Passing results do not reset it; only the hint branch and reset() do.
     */
    int missedFrameCount = 0;

    /**
     * Guide area set by the view. buildFaceInfo multiplies its edges by the picture width and
     * height, so it is used as fractions of the picture, and there null means the whole picture.
     * applyDetectRect gives the detector a shrunk copy of it.
     */
    private RectF faceRect;

    /**
     * Current thresholds: the cached preference copy at first, then whatever the remote service
     * returns, which may be null.
     */
    FaceDetectConfig detectConfig;

    /**
     * Null until createDetector succeeds, and it stays null if creation throws; every method here
     * that uses it checks for null first.
     */
    private BaseFaceDetector detector;

    // 消息1：检测超时
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Only what == 1 is handled. It is sent 20000 ms after reset(), and it is removed when
            // a face is captured, by cancelTimeout and by onDestroy.
            if (msg.what == 1) {
                // The delayed message can outlive the screen, so a detached view skips both the
                // host notification and the dialog.
                if (!view.isAttached()) {
                    BizLogger.info("FaceRecord", "FaceRecordPresenter", "view finish, showDetectorTimeout ignore callback");
                    return;
                }
                // The host is told first, when the activity implements FaceCameraContract, and
                // then the dialog is shown.
                FaceCameraContract record = getRecordActivity();
                if (record != null) {
                    record.onFaceTimeout();
                }
                view.showTimeoutDialog();
            }
        }
    };

    /**
     * Receives each detector verdict. A result of 0 means the frame passed; any other value is a
     * failure reason that is mapped to a hint below.
     */
    private BaseFaceDetector.FaceDetectListener detectorListener = new BaseFaceDetector.FaceDetectListener() {
        @Override
        public final void onResult(int result, final FaceDetecteFrame detectFrame, String detectJson) {
            // After one capture every later verdict is dropped, so only one picture is taken per
            // attempt until the latch is cleared.
            if (faceCaptured) {
                return;
            }
            // The detect JSON and the timing stats are updated on every passing verdict, even one
            // without image data, which does not start a capture.
            if (result == 0) {
                detectConfigJson = detectJson;
                view.trackPageEvent("face_box_record_time_track_face_detected");
                if (detectFrame != null && detectFrame.imageData != null) {
                    // The latch is set and the timeout is cancelled before asking for the picture.
                    // Frames that arrive while the camera shoots are therefore ignored, and the
                    // timeout dialog cannot appear over the capture.
                    faceCaptured = true;
                    handler.removeMessages(1);
                    view.takePicture(new CameraView.PictureCallback() {
                        @Override
                        public final void onPictureTaken(final Bitmap beautyBitmap) {
                            view.trackPageEvent("face_box_record_time_track_face_recorded");
                            // Cropping and JPEG encoding run on the worker named
                            // FaceRecordPresenter. The view is checked again there because the
                            // screen may have closed while the picture was taken.
                            AppUtils.getWorker("FaceRecordPresenter").start(new Runnable() {
                                @Override
                                public final void run() {
                                    if (!view.isAttached()) {
                                        BizLogger.info("FaceRecord", "FaceRecordPresenter", "view finish, showDetectorFace ignore callback");
                                        return;
                                    }
                                    try {
                                        FaceInfo2 faceInfo = buildFaceInfo(detectFrame, beautyBitmap);
                                        // A null result clears the latch so that the next passing
                                        // frame can start a new capture; faceInfo keeps its
                                        // earlier value.
                                        if (faceInfo == null) {
                                            faceCaptured = false;
                                            return;
                                        } else {
                                            FaceRecordPresenter.this.faceInfo = faceInfo;
                                        }
                                        // Showing the picture is posted to the main looper, and a
                                        // third attach check covers the delay before it runs.
                                        handler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (!view.isAttached()) {
                                                    BizLogger.info("FaceRecord", "FaceRecordPresenter", "view finish, showDetectorFace 2 ignore callback");
                                                    return;
                                                }
                                                // The same bitmap the crops were taken from is
                                                // displayed.
                                                view.showCapturedImage(beautyBitmap);
                                            }
                                        });
                                    } catch (Throwable e) {
                                        // Any error while building the crop also reopens capture
                                        // for later frames, and the stack trace is logged.
                                        e.printStackTrace();
                                        faceCaptured = false;
                                        BizLogger.info("FaceRecord", "FaceRecordPresenter", AppStringUtils.join("save face image error,", Log.getStackTraceString(e)));
                                    }
                                }
                            });
                        }
                    });
                }
                // Timings are stored in seconds. faceAppearCost uses 0.0 to mean not yet set, so
                // only the first passing frame recorded while it is 0.0 fills it; for example,
                // 2350 ms after startTime gives 2.35. uploadStartTime is refreshed on every
                // passing verdict.
                FaceRecordStats stats = FaceRecordStats.getInstance();
                if (stats.faceAppearCost == 0.0d)  {
                    stats.faceAppearCost = (double) (SystemClock.elapsedRealtime() - stats.startTime) / 1000;
                }
                stats.uploadStartTime = SystemClock.elapsedRealtime();
                // rf-local-cost is the same kind of span written with two decimals; for example,
                // 3120 ms gives 3.12.
                double cost = (double) (stats.uploadStartTime - stats.startTime) / 1000;
                stats.eventParams.put("rf-local-cost", String.format("%.2f", cost));
            } else if (++missedFrameCount > 10) {
                // 连续多帧未通过检测时才提示
                missedFrameCount = 0;
                // The counter counts failing results, not a run of frames in a row. Starting from
                // 0, the 11th failure shows a hint and resets the counter, so there is at most one
                // hint per 11 failures.
                String hint = "";
                // Codes 1 and 3 are counted as faceRect, 2 and 4 as faceBrightness, 9 as
                // incomplete, 7 as faceeyehwratio, 8 as facemouthhwratio and 11 as faceMoving.
                // Codes 5, 6, 11 and any unlisted code give no hint text.
                switch (result) {
                    case 1:
                        FaceRecordStats.getInstance().countEvent("faceRect");
                        hint = AppContextHolder.getInstance().getContext().getString(
                                R.string.dt_facebox_error_toofar);
                        break;
                    case 3:
                        FaceRecordStats.getInstance().countEvent("faceRect");
                        hint = AppContextHolder.getInstance().getContext().getString(
                                R.string.dt_facebox_error_tooclose);
                        break;
                    case 2:
                        FaceRecordStats.getInstance().countEvent("faceBrightness");
                        hint = AppContextHolder.getInstance().getContext().getString(
                                R.string.dt_facebox_error_toodark);
                        break;
                    case 4:
                        FaceRecordStats.getInstance().countEvent("faceBrightness");
                        hint = AppContextHolder.getInstance().getContext().getString(
                                R.string.dt_facebox_error_face_uneven);
                        break;
                    case 5:
                        hint = "";
                        break;
                    case 6:
                        hint = "";
                        break;
                    case 9:
                        FaceRecordStats.getInstance().countEvent("incomplete");
                        hint = AppContextHolder.getInstance().getContext().getString(
                                R.string.dt_facebox_error_incomplete_face);
                        break;
                    case 7:
                        FaceRecordStats.getInstance().countEvent("faceeyehwratio");
                        hint = AppContextHolder.getInstance().getContext().getString(
                                R.string.dt_facebox_error_not_blink);
                        break;
                    case 8:
                        FaceRecordStats.getInstance().countEvent("facemouthhwratio");
                        hint = AppContextHolder.getInstance().getContext().getString(
                                R.string.dt_facebox_error_not_open_mouse);
                        break;
                    case 11:
                        FaceRecordStats.getInstance().countEvent("faceMoving");
                        hint = "";
                        break;
                    default:
                        break;
                }
                // showHint is called every time the counter passes 10, including for codes that
                // leave the hint blank.
                view.showHint(hint);
            }
        }
    };

    /**
     * Registers itself on the view at once, so the view holds this presenter from construction on.
     */
    public FaceRecordPresenter(final FaceRecordContract.View view) {
        super();
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Builds the detector and starts fetching thresholds. With a null setting, only a detector
     * with the default face sizes is made and nothing is fetched. Otherwise the cached JSON, if
     * any, is applied at creation and the remote answer replaces it later.
     */
    public final void loadDetectConfig(FaceSettingInfo setting) {
        if (setting == null) {
            createDetector(null);
            return;
        }
        // A missing or empty cache leaves detectConfig as it was, which is null on a new
        // presenter.
        String json = PreferenceStore.getString("sp_key_face_record_setting");
        if (!TextUtils.isEmpty(json)) {
            detectConfig = new FaceDetectConfig(json);
        }
        createDetector(detectConfig);
        String targetUserId = setting.targetUserId;
        String corpId = setting.corpId;
        // The config request carries the target user id as summary and the corp id as label.
        LabelSummaryExtra labelSummary = new LabelSummaryExtra();
        labelSummary.summary = targetUserId;
        labelSummary.label = corpId;
        AsyncCallback configCallback = new AsyncCallback() {
            @Override
            public final void onDataReceived(final Object data) {
                // The remote answer overwrites the config even when it is null. A null answer also
                // deletes the cached JSON, so the next load starts from defaults.
                detectConfig = (FaceDetectConfig) data;
                if (detectConfig == null) {
                    PreferenceStore.remove("sp_key_face_record_setting");
                    BizLogger.info("FaceRecord", "FaceRecordPresenter", "getFaceDetectConfig result=null");
                } else {
                    FaceDetectConfig config = detectConfig;
                    // Caches all sixteen threshold and extend fields under their own names, so the
                    // next load can start from them before the service answers.
                    JSONObject json = new JSONObject();
                    json.put("maxFaceBrightness", config.maxFaceBrightness);
                    json.put("faceIntegrity", config.faceIntegrity);
                    json.put("blurnessMotion", config.blurnessMotion);
                    json.put("mouthOcclusion", config.mouthOcclusion);
                    json.put("eyeOcclusion", config.eyeOcclusion);
                    json.put("faceQuality", config.faceQuality);
                    json.put("minYawAngle", config.minYawAngle);
                    json.put("maxYawAngle", config.maxYawAngle);
                    json.put("minPitchAngle", config.minPitchAngle);
                    json.put("maxPitchAngle", config.maxPitchAngle);
                    json.put("maxFaceSize", config.maxFaceSize);
                    json.put("minFaceSize", config.minFaceSize);
                    json.put("extendLeft", config.extendLeft);
                    json.put("extendTop", config.extendTop);
                    json.put("extendRight", config.extendRight);
                    json.put("extendBottom", config.extendBottom);
                    String jsonStr = json.toJSONString();
                    PreferenceStore.putString("sp_key_face_record_setting", jsonStr);
                    BizLogger.info("FaceRecord", "FaceRecordPresenter", CommonUtils.getAppendString("getFaceDetectConfig result=", jsonStr));
                }
                // Both the thresholds and the detect area are applied again, because the area's
                // shrink margins come from the same config.
                applyDetectConfig(detectConfig);
                applyDetectRect(detectConfig);
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                // On failure, the cached or default values applied at creation stay in effect.
                BizLogger.info("FaceRecord", "FaceRecordPresenter", CommonUtils.getAppendString("getFaceDetectConfig error, code:", code, "; msg:", reason));
            }
        };
        ServiceLocator.getService(DidoFaceConfigIService.class).getFaceDetectConfig(labelSummary, new FaceRecognitionApi$4(configCallback));
    }

    /**
     * If creating or initializing the detector throws, detector stays null and a toast is shown.
     * view.requestPermissions() is called either way.
     */
    private void createDetector(FaceDetectConfig config) {
        try {
            // The shared detectorListener is passed here, so every verdict from this detector
            // arrives in onResult above.
            detector = FaceBoxInterface.getInstance().createDetector(detectorListener);
            detector.init(Doraemon.getContext());
            applyDetectConfig(config);
        } catch (Throwable e) {
            e.printStackTrace();
            BizLogger.info("FaceRecord", "FaceRecordPresenter", CommonUtils.getAppendString("createFaceDetector error, ", CommonUtils.getStackMsg(e)));
            Context context = AppContextHolder.getInstance().getContext();
            ToastHelper.show(context, context.getString(R.string.dt_not_support_x86_face_record));
        }
        view.requestPermissions();
    }

    /**
     * Pushes only the thresholds that are present and leaves the detector's own values for the
     * rest. The exception is face size, which always gets a value, with 0.3 and 0.6 used when the
     * config or the field is null; a null config therefore sets only those two.
     */
    final void applyDetectConfig(FaceDetectConfig config) {
        if (detector == null) {
            return;
        }
        Float maxFaceBrightness = null;
        Float faceIntegrity = null;
        Float blurnessMotion= null;
        Float mouthOcclusion = null;
        Float eyeOcclusion = null;
        Float faceQuality = null;
        Float minYawAngle = null;
        Float maxYawAngle = null;
        Float minPitchAngle = null;
        Float maxPitchAngle = null;
        Float maxFaceSize = null;
        Float minFaceSize = null;
        if (config != null) {
            maxFaceBrightness = config.maxFaceBrightness;
            faceIntegrity = config.faceIntegrity;
            blurnessMotion = config.blurnessMotion;
            mouthOcclusion = config.mouthOcclusion;
            eyeOcclusion = config.eyeOcclusion;
            faceQuality = config.faceQuality;
            minYawAngle = config.minYawAngle;
            maxYawAngle = config.maxYawAngle;
            minPitchAngle = config.minPitchAngle;
            maxPitchAngle = config.maxPitchAngle;
            maxFaceSize = config.maxFaceSize;
            minFaceSize = config.minFaceSize;
        }
        if (maxFaceBrightness != null) {
            detector.setFaceBrightness(maxFaceBrightness);
        }
        if (faceIntegrity != null) {
            detector.setFaceIntegrity(faceIntegrity);
        }
        if (blurnessMotion != null) {
            detector.setBlurnessMotion(blurnessMotion);
        }
        if (mouthOcclusion != null) {
            detector.setMinMouthScore(mouthOcclusion);
        }
        if (eyeOcclusion != null) {
            detector.setEyeOcclusion(eyeOcclusion);
        }
        if (faceQuality != null) {
            detector.setFaceQuality(faceQuality);
        }
        if (minYawAngle != null) {
            detector.setMinYawAngle(minYawAngle);
        }
        if (maxYawAngle != null) {
            detector.setMaxYawAngle(maxYawAngle);
        }
        if (minPitchAngle != null) {
            detector.setMinPitchAngle(minPitchAngle);
        }
        if (maxPitchAngle != null) {
            detector.setMaxPitchAngle(maxPitchAngle);
        }
        // For example, a config with only minFaceSize 0.4 sets the minimum to 0.4 and the maximum
        // to 0.6.
        detector.setMinFaceSize(minFaceSize != null ? minFaceSize : 0.3f);
        detector.setMaxFaceSize(maxFaceSize != null ? maxFaceSize : 0.6f);
    }

    /**
     * Detector pause and resume follow the screen lifecycle; both do nothing while there is no
     * detector.
     */
    @Override
    public final void onResume() {
        if (detector != null) {
            detector.resume();
        }
    }

    @Override
    public final void onPause() {
        if (detector != null) {
            detector.pause();
        }
    }

    /**
     * Removes every pending message and post on handler, including the timeout and queued UI
     * updates, before releasing the detector. Runnables queued on MainHandler are not touched
     * here.
     */
    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (detector != null) {
            detector.release();
        }
    }

    /**
     * Stores the guide area and applies it again with the current config, so the shrink margins
     * follow whichever config is loaded.
     */
    @Override
    public final void setDetectRect(RectF rect) {
        faceRect = rect;
        applyDetectRect(detectConfig);
    }

    /**
     * Gives the detector a copy of faceRect shrunk inward by per-edge margins. The defaults are
     * 0.15 left and right, 0.08 top and 0.05 bottom, and each is replaced by a non-null config
     * value. For example, left 0.1 and right 0.9 with the defaults become 0.25 and 0.75. The max
     * and min calls keep an edge where it is when its margin is negative. Without a faceRect, null
     * is passed.
     */
    final void applyDetectRect(FaceDetectConfig config) {
        if (detector != null) {
            RectF rect = null;
            if (faceRect != null) {
                // Works on a copy, so faceRect keeps the unshrunk area that buildFaceInfo crops
                // with.
                rect = new RectF(faceRect);
                float extendLeft = 0.15f;
                float extendRight = 0.15f;
                float extendTop = 0.08f;
                float extendBottom = 0.05f;
                if (config != null) {
                    Float left = config.extendLeft;
                    Float right = config.extendRight;
                    Float top = config.extendTop;
                    Float bottom = config.extendBottom;
                    extendLeft = left != null ? left : extendLeft;
                    extendRight = right != null ? right : extendRight;
                    extendTop = top != null ? top : extendTop;
                    extendBottom = bottom != null ? bottom : extendBottom;
                }
                rect.left = Math.max(rect.left, rect.left + extendLeft);
                rect.right = Math.min(rect.right, rect.right - extendRight);
                rect.top = Math.max(rect.top, rect.top + extendTop);
                rect.bottom = Math.min(rect.bottom, rect.bottom - extendBottom);
            }
            // Runs even when faceRect is null, so clearing the area also reaches the detector.
            detector.setFaceArea(rect);
        }
    }

    @Override
    public final void onPreviewFrame(byte[] data, int width, int height, int rotation, boolean mirror, int format) {
        if (detector != null) {
            // Each preview frame goes straight to the detector, which reports back through
            // detectorListener.
            detector.processFrame(data, width, height, rotation, format, mirror);
        }
    }

    /**
     * Turns a passing frame and the taken picture into two JPEGs. faceData is the detector's face
     * model image, narrowed to at most max(half of frame2's width, 256) pixels. imageData is the
     * faceRect area cut from the picture, scaled down when it is wider than 480. Returns null on
     * null input, a null face model or any thrown error.
     */
    FaceInfo2 buildFaceInfo(FaceDetecteFrame detectFrame, Bitmap beautyBitmap) {
        if (detectFrame == null || beautyBitmap == null) {
            return null;
        }
        try {
            TransformFrameArgument argument = FaceTransformUtils.createDefaultArgument();
            argument.maxImageWidth = 0;
            FramePair imageInfo = FaceTransformUtils.createFaceModel(detectFrame, argument);
            if (imageInfo == null) {
                return null;
            }
            FaceInfo2 faceInfo = new FaceInfo2();
            { // 裁图
                // For example, frame2 640 wide gives a cap of 320, so an 800-pixel-wide frame1
                // image is scaled by 0.4 to 320 wide; frame2 300 wide gives a cap of 256.
                int maxFaceSize = Math.max(imageInfo.frame2.width / 2, 256);
                byte[] faceData = imageInfo.frame1.data;
                // decodeByteArray returns null for undecodable bytes; getWidth then throws and the
                // catch turns that into a null result.
                Bitmap bitmap = BitmapFactory.decodeByteArray(faceData, 0, faceData.length);
                Matrix matrix = null;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The scale is uniform, so the height shrinks by the same factor and the aspect
                // ratio is kept.
                if (maxFaceSize > 0 && width > maxFaceSize) {
                    float scale = (float) maxFaceSize / width;
                    matrix = new Matrix();
                    matrix.postScale(scale, scale);
                }
                Bitmap resizedBitmap = matrix != null ? Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false) : bitmap;
                // The source is recycled only when a scaled copy was made; otherwise both names
                // refer to one bitmap, which is recycled after encoding.
                if (bitmap != resizedBitmap) {
                    bitmap.recycle();
                }
                // Encoded at quality 100 while the bitmap is still usable; it is recycled only at
                // the end.
                byte[] resizedImage = FaceImageUtils.toJpegBytes(resizedBitmap, 100);
                faceInfo.faceWidth = resizedBitmap.getWidth();
                faceInfo.faceHeight = resizedBitmap.getHeight();
                int picWidth = beautyBitmap.getWidth();
                int picHeight = beautyBitmap.getHeight();
                // The fractions are scaled to the picture; for a 1080x1440 picture with edges 0.2,
                // 0.1, 0.8 and 0.7, the rectangle is (216, 144, 864, 1008).
                Rect faceRect = new Rect();
                if (FaceRecordPresenter.this.faceRect != null) {
                    faceRect.set((int) (picWidth * FaceRecordPresenter.this.faceRect.left),
                            (int) (picHeight * FaceRecordPresenter.this.faceRect.top),
                            (int) (picWidth * FaceRecordPresenter.this.faceRect.right),
                            (int) (picHeight * FaceRecordPresenter.this.faceRect.bottom));
                } else {
                    faceRect.set(0, 0, picWidth, picHeight);
                }
                final int maxUploadWidth = 480;
                // With offsetFactor at 0, no margin is added, so the four lines below only clamp
                // the rectangle to the picture bounds.
                float offsetFactor = 0.0f;
                int faceWidth = faceRect.width();
                int faceHeight = faceRect.height();
                int beautyWidth = beautyBitmap.getWidth();
                int beautyHeight = beautyBitmap.getHeight();
                int newLeft = Math.max((int) (faceRect.left - faceWidth * offsetFactor), 0);
                int newRight = Math.min(beautyWidth, (int) (faceRect.right + faceWidth * offsetFactor));
                int newTop = Math.max((int) (faceRect.top - faceHeight * offsetFactor), 0);
                int newBottom = Math.min(beautyHeight, (int) (faceRect.bottom + faceHeight * offsetFactor));
                Rect newFaceRect = new Rect(newLeft, newTop, newRight, newBottom);
                Matrix matrix2 = null;
                final int bitmapWidth = beautyBitmap.getWidth();
                final int bitmapHeight = beautyBitmap.getHeight();
                // 人脸区域宽度超过最大上传宽度时按比例缩小
                if (faceWidth > maxUploadWidth) {
                    // For example, a face area 648 pixels wide gives a scale of 480/648, about
                    // 0.741, so the crop comes out about 480 wide and its height shrinks by the
                    // same factor. faceWidth is measured before clamping.
                    float scale = (float) maxUploadWidth / faceWidth;
                    matrix2 = new Matrix();
                    matrix2.postScale(scale, scale);
                }
                // Clamped once more against the bitmap. createBitmap throws when the width or
                // height is not positive, and the catch then returns null.
                final int left = Math.max(newFaceRect.left, 0);
                final int right = Math.min(bitmapWidth, newFaceRect.right);
                final int bottom = Math.min(bitmapHeight , newFaceRect.bottom);
                final int top = Math.max(newFaceRect.top, 0);
                Bitmap bitmap2 = Bitmap.createBitmap(beautyBitmap, left, top, right - left, bottom - top, matrix2, false);
                // The crop size is read from the scaled bitmap, not from the rectangle.
                faceInfo.cropWidth = bitmap2.getWidth();
                faceInfo.cropHeight = bitmap2.getHeight();
                faceInfo.imageData = FaceImageUtils.toJpegBytes(bitmap2, 100);
                faceInfo.faceData = resizedImage;
                // Both working bitmaps are recycled after their bytes are kept.
                bitmap2.recycle();
                resizedBitmap.recycle();
                return faceInfo;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BizLogger.info("FaceRecord", "FaceRecordPresenter", CommonUtils.getAppendString("frameToFaceInfo error:", Log.getStackTraceString(e)));
            return null;
        }
    }

    /**
     * Hands control to the host's openExperiencePlan when the host implements FaceCameraContract;
     * otherwise nothing happens.
     */
    @Override
    public final void cancelRecord() {
        FaceCameraContract record = getRecordActivity();
        if (record != null) {
            record.openExperiencePlan();
        }
    }

    /**
     * Does nothing until a capture has produced faceInfo. The bytes and sizes are read into final
     * locals, so the worker uses this capture even if a later capture replaces faceInfo.
     */
    @Override
    public final void startRecord(final FaceSettingInfo setting) {
        if (faceInfo == null || setting == null) {
            return;
        }
        // Decided once per call and read later by the tracking calls in the upload chain and in
        // createValidCallback.
        this.employeeMode = "employee".equals(setting.from);
        final byte[] imageData = faceInfo.imageData;
        final byte[] faceData = faceInfo.faceData;
        final int faceWidth = faceInfo.faceWidth;
        final int faceHeight = faceInfo.faceHeight;
        // trackPageEnter is sent only when the view is still attached.
        if (!view.isAttached()) {
            BizLogger.warn("FaceRecord", "view finish, startRecord 1 ignore callback");
            return;
        }
        view.trackPageEnter();
        AppUtils.getWorker("FaceRecordPresenter").start(new Runnable() {
            @Override
            public final void run() {
                // The screen may have closed before the worker starts.
                if (!view.isAttached()) {
                    BizLogger.warn("FaceRecord", "view finish, startRecord ignore callback");
                    return;
                }
                // Both images are written to cache files because uploadImage takes a file path. If
                // either file is missing, both are deleted and save_file_error is posted to the
                // main looper.
                final File imageFile = FaceImageUtils.saveToCacheFile(imageData);
                final File faceImageFile = FaceImageUtils.saveToCacheFile(faceData);
                if (!imageFile.exists() || !faceImageFile.exists()) {
                    imageFile.delete();
                    faceImageFile.delete();
                    BizLogger.info("FaceRecord", "FaceRecordPresenter", "save face image error");
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (view.isAttached()) {
                                view.onUploadFailed("save_file_error", "save face image error");
                            }
                        }
                    });
                    return;
                }
                // Outside release mode, timestamped copies named with _big.jpg and _face.jpg are
                // kept under a faceRecord folder in the cache directory; a failed copy is only
                // logged.
                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                    try {
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
                        String date = sf.format(new Date());
                        File cacheDir = Doraemon.getContext().getCacheDir();
                        if (cacheDir == null) {
                            cacheDir = Doraemon.getContext().getExternalCacheDir();
                        }
                        cacheDir = new File(cacheDir, "faceRecord");
                        cacheDir.mkdirs();
                        File destFile = new File(cacheDir, date + "_big.jpg");
                        FileUtils.copyFile(imageFile, destFile);
                        destFile = new File(cacheDir, date + "_face.jpg");
                        FileUtils.copyFile(faceImageFile, destFile);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        BizLogger.info("FaceRecord", "FaceRecordPresenter", CommonUtils.getAppendString("copy file error, ", Log.getStackTraceString(e)));
                    }
                }
                final String imagePath = imageFile.getAbsolutePath();
                final String facePath = faceImageFile.getAbsolutePath();
                // Shared end of the upload and validation chain. Both callbacks delete the two
                // cache files and post to the main looper, and on success registerUser is stored
                // there for the later registerUser() call.
                final FaceCameraContract.RegisterListener registerListener = new FaceCameraContract.RegisterListener() {
                    @Override
                    public final void onError(final String code, final String message) {
                        imageFile.delete();
                        faceImageFile.delete();
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (!view.isAttached()) {
                                    BizLogger.info("FaceRecord", "FaceRecordPresenter", "view finish, startRecord fail ignore callback");
                                    return;
                                }
                                view.onUploadFailed(code, message);
                            }});
                    }
                    @Override
                    public final void onSuccess(final RegisterUserModel result) {
                        imageFile.delete();
                        faceImageFile.delete();
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (!view.isAttached()) {
                                    BizLogger.info("FaceRecord", "FaceRecordPresenter", "view finish, startRecord success ignore callback");
                                    return;
                                }
                                registerUser = result;
                                view.onUploadSuccess();
                            }});
                    }
                };
                // Read once on the worker and used by the error paths below to write result extras
                // to the host.
                final FaceCameraContract record = getRecordActivity();
                if (employeeMode) {
                    CallbackProxyFactory.getTracker().ctrlClicked("FaceRecordPresenter", "oa_m2_attendance_faceid_employ_upload_click", null);
                } else {
                    CallbackProxyFactory.getTracker().ctrlClicked("FaceRecordPresenter", "oa_m2_attendance_faceid_manager_upload_click", null);
                }
                // Checked with the app context. Without a network the uploads are skipped and code
                // 408 is reported with no message.
                if (NetworkUtils.isNetWorkAvailable(AppContextHolder.getInstance().getContext())) {
                    // 先上传大图，再上传人脸小图，两次都成功后校验人脸
                    uploadImage(imagePath, CallbackProxyFactory.createProxy(new AsyncCallback() {
                        // These fields persist across both uploads because the same callback
                        // object is proxied again for the second one; bigAuthMediaId also serves
                        // as the stage marker.
                        private String authMediaId;
                        private String bigAuthMediaId;
                        private String mediaId;

                        @Override
                        public final void onDataReceived(Object data) {
                            // Called twice: first for the big image, while bigAuthMediaId is still
                            // null, and then for the face image. A null response at either stage
                            // is passed to onException as an upload failure.
                            UploadResponse response = (UploadResponse) data;
                            // A closed screen stops the chain here and deletes the cache files,
                            // since registerListener is never reached on this path.
                            if (!view.isAttached()) {
                                imageFile.delete();
                                faceImageFile.delete();
                                return;
                            }
                            if (response == null) {
                                onException("", "upload fail");
                                return;
                            } else if (bigAuthMediaId == null) {
                                bigAuthMediaId = response.authMediaId;
                                // isBase true marks the second upload, and this same callback
                                // receives its result through a new proxy.
                                uploadImage(facePath, CallbackProxyFactory.createProxy(this, AsyncCallback.class, view.getActivity2()), true);
                                return;
                            } else {
                                authMediaId = response.authMediaId;
                                mediaId = response.mediaId;
                            }
                            // settingMode 0 validates through validUserFace with a
                            // RegisterUserModel and copies the returned passToken into it. Any
                            // other mode uses validUserFaceV2, which also carries the detect JSON,
                            // and builds the RegisterUserModel only after success.
                            String detectConfig = detectConfigJson;
                            if (setting.settingMode == 0) {
                                BizLogger.info("FaceRecord", "FaceRecordPresenter", CommonUtils.getAppendString("[FaceRecord] start validUserFace detectConfig:", detectConfig));
                                final RegisterUserModel model = new RegisterUserModel();
                                model.width = faceWidth;
                                model.height = faceHeight;
                                model.corpId = setting.corpId;
                                // An empty device uid or group id is sent as null.
                                model.deviceUid = TextUtils.isEmpty(setting.deviceUid) ? null : setting.deviceUid;
                                model.userId = setting.targetUserId;
                                model.groupId = TextUtils.isEmpty(setting.groupId) ? null : setting.groupId;
                                model.authMediaId = authMediaId;
                                model.mediaId = mediaId;
                                model.bigAuthMediaId = bigAuthMediaId;
                                model.source = setting.source;
                                // An already-existing face becomes an error with code
                                // dido_face_already_exist, so registerUser is not set in that
                                // case.
                                FaceCameraContract.FaceValidListener validListener = new FaceCameraContract.FaceValidListener() {
                                    @Override
                                    public final void onError(String code, String message) {
                                        BizLogger.info("FaceRecord", "FaceRecordPresenter",
                                                CommonUtils.getAppendString("validUserFace fail, code=", code, "; msg=", message));
                                        if (registerListener != null) {
                                            registerListener.onError(code, message);
                                        }
                                    }
                                    @Override
                                    public final void onAlreadyExist(FaceValidResult result) {
                                        if (registerListener != null) {
                                            registerListener.onError("dido_face_already_exist", result.reason);
                                        }
                                    }
                                    @Override
                                    public final void onSuccess(FaceValidResult result) {
                                        BizLogger.info("FaceRecord", "FaceRecordPresenter", CommonUtils.getAppendString(
                                                "validUserFace success, resultCode=", result.resultCode, "; reason=", result.reason));
                                        // This same model becomes registerUser, now carrying the
                                        // token from validation.
                                        model.passToken = result.passToken;
                                        if (registerListener != null) {
                                            registerListener.onSuccess(model);
                                        }
                                    }
                                };
                                // The validation callback is bound to the activity like the
                                // uploads. A missing service or a RemoteException is reported
                                // through it with code 11.
                                AsyncCallback callback = FaceRecordPresenter.this.createValidCallback(validListener);
                                MainHandler mainHandler = MainHandler.getInstance();
                                AsyncCallback proxyCallback = CallbackProxyFactory.createProxy(callback, AsyncCallback.class, view.getActivity2());
                                if (proxyCallback != null) {
                                    FaceBoxRpcService rpcService = FaceBoxRpcServiceFactory.getRpcService("validUserFace");
                                    if (rpcService == null) {
                                        // In debug mode a missing service throws instead of being
                                        // reported.
                                        if (Doraemon.getDebugMode()) {
                                            throw new NullPointerException("validUserFace, IFaceBoxRpcService is null");
                                        }
                                        FaceRpcHelper.reportError(mainHandler, proxyCallback, "11", "IFaceBoxRpcService is null");
                                        BizLogger.info("FaceRecord", "rpc", "validUserFace, IFaceBoxRpcService is null");
                                    } else {
                                        try {
                                            rpcService.validUserFace(model, new FaceRpcHelper.RpcCallback(mainHandler, proxyCallback));
                                            // Counted as soon as the call returns without a
                                            // RemoteException; the validation result itself
                                            // arrives later through the callback.
                                            PerformanceTracker.recordSuccess();
                                        } catch (RemoteException e) {
                                            PerformanceTracker.recordFailure();
                                            FaceRpcHelper.reportError(mainHandler, proxyCallback, "11", "validUserFace rpc error");
                                            BizLogger.info("FaceRecord", "rpc", "validUserFace rpc error");
                                        }
                                    }
                                }
                            } else {
                                BizLogger.info("FaceRecord", "FaceRecordPresenter", CommonUtils.getAppendString("[FaceRecord] start validUserFaceV2 detectConfig:", detectConfig));
                                // Unlike the mode-0 model, this one has no size or mediaId but
                                // adds microAppAgentId and the detect JSON.
                                final FaceValidModel model = new FaceValidModel();
                                model.corpId = setting.corpId;
                                model.deviceUid = TextUtils.isEmpty(setting.deviceUid) ? null : setting.deviceUid;
                                model.userId = setting.targetUserId;
                                model.groupId = TextUtils.isEmpty(setting.groupId) ? null : setting.groupId;
                                model.authMediaId = authMediaId;
                                model.bigAuthMediaId = bigAuthMediaId;
                                model.source = setting.source;
                                model.microAppAgentId = setting.microAppAgentId;
                                model.detectConfig = detectConfig;
                                FaceCameraContract.FaceValidListener validListener = new FaceCameraContract.FaceValidListener() {
                                    @Override
                                    public final void onError(String code, String message) {
                                        if (registerListener != null) {
                                            registerListener.onError(code, message);
                                        }
                                    }
                                    @Override
                                    public final void onAlreadyExist(FaceValidResult result) {
                                        if (registerListener != null) {
                                            registerListener.onError("dido_face_already_exist", result.reason);
                                        }
                                    }
                                    @Override
                                    public final void onSuccess(FaceValidResult result) {
                                        // Holds the same fields as the mode-0 model, but no
                                        // passToken.
                                        if (registerListener != null) {
                                            final RegisterUserModel model2 = new RegisterUserModel();
                                            model2.width = faceWidth;
                                            model2.height = faceHeight;
                                            model2.corpId = setting.corpId;
                                            model2.deviceUid = TextUtils.isEmpty(setting.deviceUid) ? null : setting.deviceUid;
                                            model2.userId = setting.targetUserId;
                                            model2.groupId = TextUtils.isEmpty(setting.groupId) ? null : setting.groupId;
                                            model2.authMediaId = authMediaId;
                                            model2.mediaId = mediaId;
                                            model2.bigAuthMediaId = bigAuthMediaId;
                                            model2.source = setting.source;
                                            registerListener.onSuccess(model2);
                                        }
                                    }
                                };
                                AsyncCallback callback = FaceRecordPresenter.this.createValidCallback(validListener);
                                MainHandler mainHandler = MainHandler.getInstance();
                                AsyncCallback proxyCallback = CallbackProxyFactory.createProxy(callback, AsyncCallback.class, view.getActivity2());
                                if (proxyCallback != null) {
                                    FaceBoxRpcService rpcService = FaceBoxRpcServiceFactory.getRpcService("validUserFaceV2");
                                    if (rpcService == null) {
                                        if (Doraemon.getDebugMode()) {
                                            throw new NullPointerException("validUserFaceV2, IFaceBoxRpcService is null");
                                        }
                                        FaceRpcHelper.reportError(mainHandler, proxyCallback, "11", "IFaceBoxRpcService is null");
                                        BizLogger.info("FaceRecord", "rpc", "validUserFaceV2, IFaceBoxRpcService is null");
                                    } else {
                                        try {
                                            rpcService.validUserFaceV2(model, new FaceRpcHelper.RpcCallback(mainHandler, proxyCallback));
                                            PerformanceTracker.recordSuccess();
                                        } catch (RemoteException e) {
                                            PerformanceTracker.recordFailure();
                                            FaceRpcHelper.reportError(mainHandler, proxyCallback, "11", "validUserFace rpc error");
                                            BizLogger.info("FaceRecord", "rpc", "validUserFace rpc error");
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public final void onProgress(Object data, int progress) {
                        }

                        // Upload errors land here, including a null response and a missing upload
                        // service. Code and reason are written to the host before the listener
                        // deletes the files and posts the failure.
                        @Override
                        public final void onException(String code, String reason) {
                            if (!view.isAttached()) {
                                imageFile.delete();
                                faceImageFile.delete();
                                return;
                            }
                            // Failure is counted only while the view is attached.
                            FaceRecordStats.getInstance().reportFailure("rf-server-error-upload");
                            if (record != null) {
                                record.putResultExtra("record_code", code);
                                record.putResultExtra("record_msg", reason);
                            }
                            if (registerListener != null) {
                                registerListener.onError(code, reason);
                            }
                        }
                    }, AsyncCallback.class, view.getActivity2()), false);
                } else {
                    if (employeeMode) {
                        CallbackProxyFactory.getTracker().ctrlClicked("FaceRecordPresenter", "oa_m2_attendance_faceid_employ_error_neterror", null);
                    } else {
                        CallbackProxyFactory.getTracker().ctrlClicked("FaceRecordPresenter", "oa_m2_attendance_faceid_manager_error_neterror", null);
                    }
                    if (registerListener != null) {
                        if (record != null) {
                            record.putResultExtra("record_code", "408");
                            record.putResultExtra("record_msg", "network unavailable");
                        }
                        // The host receives the same 408 code, with a message, that the listener
                        // reports without one.
                        registerListener.onError("408", null);
                    }
                }
            }
        });
    }

    /**
     * Submits the model stored by a passed validation. Failures reach view.onSubmitFailed on
     * whatever thread delivers them, while success is posted to handler's main looper.
     */
    @Override
    public final void registerUser() {
        if (!view.isAttached()) {
            BizLogger.info("FaceRecord", "FaceRecordPresenter", "view finish, register ignore callback");
            return;
        }
        // trackPageLeave is sent only when the view is attached.
        view.trackPageLeave();
        RegisterUserModel model = registerUser;
        final FaceCameraContract.ErrorListener registerResultListener = new FaceCameraContract.ErrorListener() {
            @Override
            public final void onError(final String code, final String message) {
                if (!view.isAttached()) {
                    BizLogger.info("FaceRecord", "FaceRecordPresenter", "view finish, register fail ignore callback");
                    return;
                }
                view.onSubmitFailed(code, message);
            }

            @Override
            public final void onSuccess(final String faceUrl) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (!view.isAttached()) {
                            BizLogger.info("FaceRecord", "FaceRecordPresenter", "view finish, register success ignore callback");
                            return;
                        }
                        view.onSubmitSuccess(faceUrl);
                    }
                });
            }
        };
        // Start of the span that is logged as the duration of the register call.
        final long startTime = System.currentTimeMillis();
        final FaceCameraContract record = getRecordActivity();
        AsyncCallback callback = new AsyncCallback() {
            @Override
            public final void onDataReceived(final Object data) {
                RegisterResultModel result = (RegisterResultModel) data;
                long endTime = System.currentTimeMillis();
                BizLogger.info("FaceRecord", "FaceRecordPresenter", AppStringUtils.join(
                        "[FaceRecord] registerUserFace success:", result == null ? "null" : result.reason, ", use time : ", String.valueOf(endTime - startTime)));
                if (!view.isAttached()) {
                    return;
                }
                // A null result or null code maps to unknown. Code 0 maps to success with faceUrl.
                // Code 1 gives the host record_code 0 and the url, but the listener receives a
                // dido_face_already_exist error. Any other code becomes an error carrying that
                // code as text.
                if (result == null || result.resultCode == null) {
                    if (record != null) {
                        record.putResultExtra("record_code", "unknown");
                        record.putResultExtra("record_msg", "unknown");
                    }
                    if (registerResultListener != null) {
                        registerResultListener.onError("unknown", "unknown");
                    }
                } else if (result.resultCode == 0) {
                    if (record != null) {
                        record.putResultExtra("record_url", result.faceUrl);
                        record.putResultExtra("record_code", "0");
                        record.putResultExtra("record_msg", "success");
                    }
                    if (registerResultListener != null) {
                        registerResultListener.onSuccess(result.faceUrl);
                    }
                } else if (1 == result.resultCode) {
                    if (record != null) {
                        record.putResultExtra("record_url", result.faceUrl);
                        record.putResultExtra("record_code", "0");
                        record.putResultExtra("record_msg", result.reason);
                    }
                    if (registerResultListener != null) {
                        registerResultListener.onError("dido_face_already_exist", result.reason);
                    }
                } else {
                    String code = String.valueOf(result.resultCode);
                    String reason = result.reason;
                    if (record != null) {
                        record.putResultExtra("record_code", code);
                        record.putResultExtra("record_msg", reason);
                    }
                    if (registerResultListener != null) {
                        registerResultListener.onError(code, reason);
                    }
                }
            }
            @Override
            public final void onProgress(Object data, int progress) {
            }
            @Override
            public final void onException(String code, String reason) {
                BizLogger.info("FaceRecord", "FaceRecordPresenter", AppStringUtils.join("[FaceRecord] registerUserFace fail: code=", code, "; msg=", reason));
                if (!view.isAttached()) {
                    return;
                }
                if (record != null) {
                    record.putResultExtra("record_code", code);
                    record.putResultExtra("record_msg", reason);
                }
                if (registerResultListener != null) {
                    registerResultListener.onError(code, reason);
                }
            }
        };
        // The callback is bound to the activity through a proxy before it is handed to
        // FaceRpcHelper together with MainHandler.
        FaceRpcHelper.registerUserFace(MainHandler.getInstance(), model, CallbackProxyFactory.createProxy(callback, AsyncCallback.class, view.getActivity2()));
    }

    /**
     * Returns the current activity only when it implements FaceCameraContract, and null otherwise;
     * every caller checks for null before use.
     */
    final FaceCameraContract getRecordActivity() {
        FaceCameraContract record = null;
        Activity activity = view.getActivity2();
        if (activity != null && activity instanceof FaceCameraContract) {
            record = (FaceCameraContract) activity;
        }
        return record;
    }

    /**
     * Sends one file through the upload service with strict auth and the faceRecord biz type.
     * Results arrive on the IPC listener and are posted to MainHandler, wrapped in a proxy bound
     * to the activity. isBase only chooses the page event tracked on success: true for the face
     * image, false for the big image.
     */
    final void uploadImage(String imagePath, AsyncCallback<UploadResponse> callback, boolean isBase) {
        IpcUploadParams params = new IpcUploadParams();
        params.isAuth = true;
        params.authType = UploadParams.AuthType.STRICT_AUTH.getValue();
        params.filePath = imagePath;
        params.bizType = "faceRecord";
        FaceBoxRpcService rpcService = FaceBoxRpcServiceFactory.getRpcService("uploadImage");
        // With no service, debug mode throws; otherwise the caller receives onException and the
        // problem is logged.
        if (rpcService == null) {
            if (Doraemon.getDebugMode()) {
                throw new NullPointerException("IFaceBoxRpcService is null");
            }
            if (callback != null) {
                callback.onException("", "IFaceBoxRpcService is null");
            }
            BizLogger.info("FaceRecord", "rpc", "[FaceRecord] uploadImage, IFaceBoxRpcService is null");
            return;
        }
        try {
            final FaceCameraContract record = getRecordActivity();
            ApiEventListener.Stub listener = new ApiEventListener.Stub() {
                @Override
                public final void onError(final String code, final String message) throws RemoteException {
                    BizLogger.info("FaceRecord", "FaceRecordPresenter", CommonUtils.getAppendString("[FaceRecord] upload image error, code=", code, "; msg=", message));
                    Runnable errorRunnable = new Runnable() {
                        @Override
                        public final void run() {
                            callback.onException(code, message);
                        }
                    };
                    // Errors are delivered to the caller on MainHandler, not on the IPC thread.
                    MainHandler.getInstance().post(CallbackProxyFactory.getInstance().newCallback(errorRunnable, Runnable.class, view.getActivity2()));
                }

                @Override
                public final void onResult(final IpcResult response) throws RemoteException {
                    BizLogger.info("FaceRecord", "FaceRecordPresenter", "[FaceRecord] upload image success");
                    final UploadResponse uploadResponse;
                    // A result whose value is not an IpcUploadResponse is passed on as null, which
                    // the upload chain treats as a failure. Only authMediaId is copied from the
                    // IPC result.
                    if (response != null && response.getValue() instanceof IpcUploadResponse) {
                        IpcUploadResponse result = (IpcUploadResponse) response.getValue();
                        uploadResponse = new UploadResponse();
                        uploadResponse.authMediaId = result.authMediaId;
                        if (record != null) {
                            Fragment fragment = record.getFragment();
                            // Tracked only when the host's fragment is a FaceCameraRecordFragment.
                            if (fragment != null && fragment instanceof FaceCameraRecordFragment) {
                                ((FaceCameraRecordFragment) fragment).trackPageEvent(isBase ? "face_box_record_time_track_face_base_uploaded" : "face_box_record_time_track_face_magic_uploaded");
                            }
                        }
                    } else {
                        uploadResponse = null;
                    }
                    Runnable successRunnable = new Runnable() {
                        @Override
                        public final void run() {
                            callback.onDataReceived(uploadResponse);
                        }
                    };
                    MainHandler.getInstance().post(CallbackProxyFactory.getInstance().newCallback(successRunnable, Runnable.class, view.getActivity2()));
                }

                @Override
                public final void onProgress(IpcResult progress, int sequenceId) {

                }
            };
            // The listener is also wrapped by newCallback against the activity before it is sent
            // across IPC.
            rpcService.uploadImage(params,
                    CallbackProxyFactory.getInstance().newCallback(listener, ApiEventListener.class, view.getActivity2()));
            PerformanceTracker.recordSuccess();
        } catch (RemoteException e) {
            // A RemoteException reaches the caller as onException with a fixed message.
            PerformanceTracker.recordFailure();
            if (callback != null) {
                callback.onException("", "uploadImage rpc error");
            }
        }
    }

    /**
     * Builds the callback shared by both validation RPCs. The host record and the start time are
     * captured when it is built, which is just before the RPC is sent.
     */
    AsyncCallback createValidCallback(FaceCameraContract.FaceValidListener validListener) {
        final FaceCameraContract record = FaceRecordPresenter.this.getRecordActivity();
        final long startTime = System.currentTimeMillis();
        return new AsyncCallback() {
            @Override
            public final void onDataReceived(final Object data) {
                FaceValidResult result = (FaceValidResult) data;
                long endTime = System.currentTimeMillis();
                BizLogger.info("FaceRecord", "FaceRecordPresenter", CommonUtils.getAppendString(
                        "[FaceRecord] validUserFace success: resultCode=", result != null ? String.valueOf(result.resultCode) : "null",
                        ", use time : ", String.valueOf(endTime - startTime)));
                if (!view.isAttached()) {
                    return;
                }
                // A null result or null code maps to unknown. Codes 0 and 1 both write the face
                // url, media id and base face url to the host with record_code 0; code 1 then goes
                // to onAlreadyExist and code 0 to onSuccess. Any other code goes to onError with
                // that code as text.
                if (result == null || result.resultCode == null) {
                    if (record != null) {
                        record.putResultExtra("record_code", "unknown");
                        record.putResultExtra("record_msg", "unknown");
                    }
                    if (validListener != null) {
                        validListener.onError("unknown", "unknown");
                    }
                } else if (result.resultCode == 0 || result.resultCode == 1) {
                    if (record != null) {
                        record.putResultExtra("record_url", result.faceUrl);
                        record.putResultExtra("record_code", "0");
                        record.putResultExtra("record_msg", result.reason);
                        record.putResultExtra("record_mediaid", result.mediaId);
                        record.putResultExtra("record_base_face_url", result.baseFaceUrl);
                    }
                    if (validListener != null) {
                        if (result.resultCode == 1) {
                            validListener.onAlreadyExist(result);
                        } else {
                            validListener.onSuccess(result);
                        }
                    }
                } else {
                    String code = String.valueOf(result.resultCode);
                    String reason = result.reason;
                    if (record != null) {
                        record.putResultExtra("record_code", code);
                        record.putResultExtra("record_msg", reason);
                    }
                    if (validListener != null) {
                        validListener.onError(code, reason);
                    }
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }
            @Override
            public final void onException(String code, String reason) {
                BizLogger.info("FaceRecord", "FaceRecordPresenter", AppStringUtils.join("[FaceRecord] validUserFace fail: code=", code, "; msg=", reason));
                // Timeout and duplicate-face events are tracked before the attach check, so they
                // are recorded even after the screen has closed.
                if ("408".equals(code)) { // 超时
                    if (employeeMode) {
                        CallbackProxyFactory.getTracker().ctrlClicked("FaceRecordPresenter", "oa_m2_attendance_faceid_employ_error_timeout", null);
                    } else {
                        CallbackProxyFactory.getTracker().ctrlClicked("FaceRecordPresenter", "oa_m2_attendance_faceid_manager_error_timeout", null);
                    }
                } else if ("dido_face_already_exist".equals(code)) {
                    if (employeeMode) {
                        CallbackProxyFactory.getTracker().ctrlClicked("FaceRecordPresenter", "oa_m2_attendance_faceid_employ_error_faceidrepeat", null);
                    } else {
                        CallbackProxyFactory.getTracker().ctrlClicked("FaceRecordPresenter", "oa_m2_attendance_faceid_manager_error_faceidrepeat", null);
                    }
                }
                // After this check, host extras are written and the listener is called only for an
                // attached view.
                if (!view.isAttached()) {
                    return;
                }
                if (record != null) {
                    record.putResultExtra("record_code", code);
                    record.putResultExtra("record_msg", reason);
                }
                if (validListener != null) {
                    validListener.onError(code, reason);
                }
            }
        };
    }

    /**
     * Starts a new attempt: clears the capture latch, the stored models and the hint counter,
     * restarts the stats clock and arms the timeout for 20000 ms.
     */
    @Override
    public final void reset() {
        if (detector != null) {
            detector.reset();
        }
        registerUser = null;
        faceInfo = null;
        faceCaptured = false;
        missedFrameCount = 0;
        FaceRecordStats.getInstance().startRecording();
        handler.sendEmptyMessageDelayed(1, 20000);
    }

    /**
     * Removes only message 1; the detector is not touched.
     */
    @Override
    public final void cancelTimeout() {
        handler.removeMessages(1);
    }

    /**
     * imageData and cropWidth/cropHeight describe the cut from the taken picture. faceData and
     * faceWidth/faceHeight describe the scaled face model image, and that size is sent as width
     * and height in the register model.
     */
    static final class FaceInfo2 {
        public int cropWidth, cropHeight;
        public int faceWidth, faceHeight;
        public byte[] imageData;
        public byte[] faceData;
    }
}

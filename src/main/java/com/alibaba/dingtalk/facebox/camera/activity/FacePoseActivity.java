/*
 * Runs one liveness-and-recognition pass for a detect task read from the launching intent, and
 * reports the outcome in a broadcast that is sent when the activity is destroyed. onCreate fills a
 * watermark overlay (time, name, place) and calls checkFaceMeta2. That method asks the
 * face-analyze service for a verification id, then drives the ZIMFacade verify flow; its frame
 * callback keeps the latest high-quality frame in the shared bitmap field. On a success response
 * that frame is compressed to JPEG on a worker thread, uploaded and sent for face analysis, and a
 * match captures the overlay region as the result image. The success path and showError both set
 * hasResult and resultIntent before finishing, which is what lets onDestroy send the broadcast.
 */
package com.alibaba.dingtalk.facebox.camera.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.facebox.camera.view.RecognizeErrorDialog;
import com.alibaba.dingtalk.facebox.idl.DidoFaceAnalyzeIService;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeModel;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeResult;
import com.alibaba.dingtalk.facebox.idl.model.FaceRectModel;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.dingtalk.facebox.model.DetectResult;
import com.alibaba.dingtalk.facebox.model.UserFaceResult;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.upload.UploadParams;
import com.alipay.mobile.security.zim.api.DTZIMFacadeBuilder;
import com.alipay.mobile.security.zim_zoloz.api.ZIMFacade;
import com.alipay.mobile.security.zim_zoloz.api.ZIMResponse;
import com.alipay.mobile.security.zim_zoloz.api.ZimProgressCallback;
import com.mybank.android.phone.common.utils.VerifyIdentityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.FaceRecognitionApi;
import unnamed.FaceRecognitionApi$12;
import unnamed.FaceRpcHelper;
import unnamed.FaceSwitchResult;
import unnamed.HostDependencies;
import unnamed.ImageFileUtils;
import unnamed.LabelSummaryExtra2;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.MediaCallback;
import unnamed.MediaUploader;
import unnamed.PreferenceStore;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;
import unnamed.UploadResponse;
import unnamed.VerifySdk;
import unnamed.ViewCaptureUtils;
import com.alibaba.android.rimet.R;

/**
 * 人脸姿态检测Activity
 */
public class FacePoseActivity extends DingtalkBaseActivity {

    /**
     * Used both as the log tag and as the name of the worker thread that compresses and uploads
     * the frame.
     */
    static final String logTag = FacePoseActivity.class.getSimpleName();

    /**
     * 检测任务
     */
    DetectObject detectObject;

    /**
     * Cleared at the start of every check and later set to the captured frame, so a retry begins
     * with an empty background.
     */
    ImageView backgroundView;
    /**
     * Holds the photo together with the time, name and place stickers; after a successful match
     * this whole view is captured into the result image.
     */
    View picRegion;
    /**
     * Shows the latest high-quality frame; its size may be changed by the resize branch of
     * onCreate.
     */
    ImageView photoView;
    /**
     * =====时间、年份、用户名、地点======
     */
    private TextView timeView;
    private TextView yearView;
    private TextView usernameView;
    private TextView locationView;
    /**
     * Hidden only when both the username and the place are empty.
     */
    private View locationLayout;
    /**
     * Hidden when the sticker username is empty.
     */
    private View usernameLayout;
    /**
     * Hidden when the sticker address is empty.
     */
    private View locationInfoLayout;
    /**
     * Hidden in onCreate whenever the launching intent is present.
     */
    private ImageView recInfoImage;

    /**
     * Z Verify SDK
     */
    ZIMFacade zimFacade;
    /**
     * Latest frame from onHighQualityFrame, read by the success branch of the verify response;
     * stays null until a frame arrives and is cleared in onDestroy.
     */
    Bitmap bitmap;

    /**
     * Set to true together with resultIntent just before finish(); onDestroy only broadcasts when
     * this is true, so resultIntent is non-null whenever this flag is set.
     */
    boolean hasResult;
    /**
     * Broadcast built by the success path or by showError, held until onDestroy sends it.
     */
    Intent resultIntent;

    /**
     * Counts consecutive checkFaceMeta failures; any data received resets it to zero, and the
     * third failure in a row stops the retries.
     */
    private final AtomicInteger failCount = new AtomicInteger();

    /**
     * 提示语
     */
    private TextView infoText;
    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("onCreate");

        boolean hasInitData = false;
        try {
            // The parse is wrapped in try/catch so that a malformed extra is handled the same way
            // as a missing one.
            detectObject = this.getIntent().getParcelableExtra("detectObject");
            hasInitData = detectObject != null;
        } catch (Exception e) {
            log(AppStringUtils.concat("initData err:", CommonUtils.getStackMsg(e)));
        }
        // Finishing before setContentView leaves hasResult false, so onDestroy sends no broadcast
        // for a task that could not be read.
        if(!hasInitData){
            log("invalid detectObject");
            finish();
            return;
        }
        //初始化UI
        this.setContentView(R.layout.face_pose_activity);
        picRegion = findViewById(R.id.picedit_region);
        photoView = (ImageView) findViewById(R.id.picedit_photo);
        timeView = (TextView) findViewById(R.id.picedit_time);
        yearView = (TextView) findViewById(R.id.picedit_year);
        usernameView = (TextView) findViewById(R.id.picedit_username);
        locationView = (TextView) findViewById(R.id.picedit_location);
        locationLayout = findViewById(R.id.picedit_location_lly);
        usernameLayout = findViewById(R.id.picedit_username_lly);
        locationInfoLayout = findViewById(R.id.pic_location_info_lly);
        recInfoImage = (ImageView) findViewById(R.id.rec_info_image);
        backgroundView = (ImageView) findViewById(R.id.face_preview_background);
        infoText = (TextView) findViewById(R.id.face_pose_info_text);
        // The smile index and the operation button are part of the shared layout but play no role
        // in this flow.
        findViewById(R.id.ll_smile_index).setVisibility(View.INVISIBLE);
        findViewById(R.id.operation_btn).setVisibility(View.INVISIBLE);

        Intent intent = this.getIntent();
        if (intent != null) {
            // 姓名地理位置
            // 用户名、地点
            DetectObject.Stickers stickers = detectObject.stickers;
            // All three texts stay null when the task has no stickers, which sends each of them
            // down its empty branch below.
            String timeStr = null;
            String usernameStr = null;
            String placeStr = null;
            if(stickers != null){
                usernameStr = stickers.username;
                placeStr = stickers.address;
                timeStr = stickers.time;
            }

            // An empty time blanks the text instead of hiding it, so the time row keeps its place
            // in the layout.
            if (TextUtils.isEmpty(timeStr)) {
                timeView.setText("");
            } else {
                timeView.setText(timeStr);
            }
            if (TextUtils.isEmpty(usernameStr)) {
                hideView(usernameLayout, View.GONE);
            } else {
                // Only the first 8 characters are kept; for example, a 10-character name
                // "ABCDEFGHIJ" is shown as "ABCDEFGH".
                if (usernameStr.length() > 8) {
                    usernameStr = usernameStr.substring(0, 8);
                }
                usernameView.setText(usernameStr);
            }

            // The params object is taken from picRegion and then handed to photoView, so both
            // views share one LayoutParams instance; the resize branch below edits that same
            // shared object.
            FrameLayout.LayoutParams picRegionLayoutParams = (FrameLayout.LayoutParams) picRegion.getLayoutParams();
            picRegionLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            picRegionLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            photoView.setLayoutParams(picRegionLayoutParams);

            hideView(recInfoImage, View.GONE);
            if (TextUtils.isEmpty(placeStr)) {
                hideView(locationInfoLayout, View.GONE);
            } else {
                locationView.setText(placeStr);
            }
            //所有都无需显示区域隐藏
            if (TextUtils.isEmpty(usernameStr) && TextUtils.isEmpty(placeStr)) {
                hideView(locationLayout, View.GONE);
            }

            //时间文本
            String timeAndWeather = intent.getStringExtra("dateWeather");
            yearView.setText(timeAndWeather);

            // With resize on, the photo's width comes from picHeight and its height from picWidth,
            // each scaled by the window's width/height ratio. For example, a 1080x1920 window
            // gives a scale of 0.5625, and picWidth 1600 with picHeight 1200 yields a 675x900
            // view.
            boolean resize = intent.getBooleanExtra("resize", false);
            if (resize) {
                int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
                int picWidth = intent.getIntExtra("picWidth", 0);
                int picHeight = intent.getIntExtra("picHeight", 0);
                // The guard avoids a division by zero and zero-sized views; if any value is
                // missing, the MATCH_PARENT size set above is kept.
                if(picWidth > 0 && picHeight > 0 && windowHeight > 0){
                    float winScale = (float) getWindowManager().getDefaultDisplay().getWidth() / (float) windowHeight;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)photoView.getLayoutParams();
                    layoutParams.width = (int) (picHeight * winScale);
                    layoutParams.height = (int) (picWidth * winScale);
                    layoutParams.gravity = Gravity.CENTER;
                    photoView.setLayoutParams(layoutParams);
                }
            }
        }

        //tips提示
        checkFaceMeta2();
    }

    @Override
    protected void onDestroy() {
        // The broadcast is limited to this app's package through setPackage, and it is sent from
        // here so that every path that set hasResult reports exactly once, after finish().
        super.onDestroy();
        log("onDestroy");

        if(hasResult){
            resultIntent.setPackage(getPackageName());
            sendBroadcast(resultIntent);
        }

        // The facade may already be null, because the verify response callback destroys it and
        // clears the field; the null check keeps it from being destroyed twice.
        if (zimFacade != null) {
            zimFacade.destroy();
        }
        zimFacade = null;
        bitmap = null;
    }

    private static void hideView(View v, int hide) {
        // Null-safe so that a view missing from the layout is simply skipped.
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 检查人脸姿态任务
     */
    final void checkFaceMeta2() {
        // Also reached from the error dialog's confirm button, so the tips and background are
        // reset here to start every retry from a blank screen.
        showTips("");
        backgroundView.setImageBitmap(null);

        // The request carries corpId as label, userId as summary, and the SDK's device meta infos
        // as extra.
        LabelSummaryExtra2 labelSummaryExtra = new LabelSummaryExtra2();
        labelSummaryExtra.label = detectObject.corpId;
        labelSummaryExtra.summary = detectObject.userId;
        labelSummaryExtra.extra = ZIMFacade.getMetaInfos(this);

        AsyncCallback<FaceSwitchResult> dataCallback = new AsyncCallback<FaceSwitchResult>(){
            @Override
            public void onDataReceived(final FaceSwitchResult result) {
                // A response can arrive after the activity started finishing; all later work is
                // skipped in that case so no UI or SDK is touched.
                if (isFinishing()) {
                    return;
                }
                failCount.set(0);
                if(result != null){
                    log(CommonUtils.getAppendString("checkFaceMeta success, zimId=", result.reason,
                            "; hasBaseFace", result.enabled));
                }
                // Without a verification id (a null result or an empty reason), the task is handed
                // back to FaceBoxInterface.detectFace with disablePoseFromServer set, and the
                // activity finishes without a result, so this path sends no broadcast.
                if (result == null || TextUtils.isEmpty(result.reason)) {
                    detectObject.disablePoseFromServer = true;
                    CallbackProxyFactory.getStatistics().commitRateFail(
                            "DD", "alipay_pose",
                            "zim_id_invalid_err", null);
                    FaceBoxInterface.getInstance().detectFace(FacePoseActivity.this, detectObject);
                    finish();
                    return;
                }
                detectObject.disablePoseFromServer = false;
                //接入Z Verify SDK，进行活体检测
                final String zimId = result.reason;
                // The SDK is given host hooks: URLs open in the app's web view, and the user id is
                // the current account uid as a string.
                VerifySdk.initialize(FacePoseActivity.this, "YOUR_APP_ID",
                        new HostDependencies() {
                            @Override
                            public void openUrl(Context context, String s) {
                                WebViewInterface.getInstance().openUrl(context, s, null);
                            }

                            @Override
                            public String getUserID() {
                                return String.valueOf(UserAccountManager.getInstance().getCurrentUid());
                            }
                        });
                VerifyIdentityUtils.preVerifyAlipay(FacePoseActivity.this);
                // Kept in a field so the response callback or onDestroy can release it.
                zimFacade = DTZIMFacadeBuilder.create(FacePoseActivity.this);
                // Two callbacks are passed. In the first, only response does real work, with the
                // final result. In the second, only onHighQualityFrame does real work, storing
                // preview frames.
                zimFacade.verify(zimId, null, new ZimProgressCallback() {

                    @Override
                    public void onHighQualityFrame(Map<String, Object> map) {
                    }

                    @Override
                    public boolean onFaceDetected(Map<String, String> valueMap) {
                        return false;
                    }
                    @Override
                    public boolean response(final ZIMResponse value) {
                        // The facade is released as soon as any response arrives, before the
                        // finishing check, so it is freed even when the result is ignored.
                        if(zimFacade != null){
                            zimFacade.destroy();
                            zimFacade = null;
                        }

                        if(value != null){
                            log(AppStringUtils.concat("code:"
                                    , String.valueOf(value.code), ", reason:", value.reason));
                        }

                        if (isFinishing()) {
                            return false;
                        }
                        // Code 1000 is the only code handled as success here. The frame is copied
                        // into a local variable so that a later frame callback cannot change what
                        // gets uploaded.
                        if (value != null && 1000 == value.code) {
                            final Bitmap uploadBitmap = bitmap;
                            // Verification passed but no frame was ever stored, so the flow ends
                            // at once without a dialog.
                            if (uploadBitmap == null) {
                                log("bitmap null");
                                showError("image_invalid_err", null, false);
                                return true;
                            }
                            showTips(getString(R.string.dt_facebox_face_uploading));
                            // Compression, the file write and the upload start all run on a named
                            // worker thread to keep them off the main thread.
                            AppUtils.getThread(logTag).start(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    try {
                                        final int width = uploadBitmap.getWidth();
                                        final int height = uploadBitmap.getHeight();
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // The frame is compressed to JPEG at quality 90, and its
                                        // byte length is reused below as the slice length.
                                        uploadBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                        byte[] bArray = baos.toByteArray();
                                        final long fileLen = bArray.length;
                                        // The file name comes from elapsedRealtime, which keeps it
                                        // unique across repeated attempts in the same run.
                                        String fileName = SystemClock.elapsedRealtime() + ".jpg";
                                        final File file = ImageFileUtils.getCacheFile(
                                                FacePoseActivity.this.getApplicationContext(), fileName);
                                        ImageFileUtils.writeBytesToFile(file, bArray);
                                        // The existence check after writing is what decides
                                        // whether saving worked; a failure ends the flow with a
                                        // storage-unavailable dialog.
                                        if(file == null || !file.exists()){
                                            log("save image fail");
                                            showError("image_save_err",
                                                    getString(R.string.sdcard_unavailable), true);
                                            return;
                                        }
                                        // The start time is only used to log how long the upload
                                        // took.
                                        final long start = System.currentTimeMillis();
                                        UploadParams params = new UploadParams();
                                        // The upload uses temporary auth and the "attendPic" biz
                                        // type; the returned mediaId is what the analysis request
                                        // points at.
                                        params.setNeedAuth(true);
                                        params.setAuthType(UploadParams.AuthType.TEMP_AUTH);
                                        params.filePath = file.getAbsolutePath();
                                        //oss属性
                                        params.expireTime = 2880;
                                        params.bizType = "attendPic";
                                        MediaUploader.getInstance().upload(params, new MediaCallback() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                UploadResponse response = (UploadResponse) data;
                                                // The cached JPEG is deleted in both the success and
                                                // the failure callback, so no copy is left behind
                                                // after an upload attempt.
                                                file.delete();
                                                final long now = System.currentTimeMillis();
                                                log(AppStringUtils.concat("upload face success", ", use time : ",
                                                        String.valueOf(now - start)));
                                                // A null response ends here without calling
                                                // showError, so no result broadcast is prepared on
                                                // this path.
                                                if (response == null || isFinishing()) {
                                                    return;
                                                }
                                                // Both rectangles cover the whole frame from (0,0).
                                                // Their sliceIndex is "0:" plus the JPEG length, so
                                                // a 52000-byte file gives "0:52000" for the face
                                                // rect and the live rect alike.
                                                FaceRectModel faceRectModel = new FaceRectModel();
                                                faceRectModel.left = 0;
                                                faceRectModel.top = 0;
                                                faceRectModel.width = width;
                                                faceRectModel.height = height;
                                                faceRectModel.sliceIndex = CommonUtils.getAppendString(0, ":", (int) fileLen);

                                                FaceRectModel liveRectModel = new FaceRectModel();
                                                liveRectModel.left = 0;
                                                liveRectModel.top = 0;
                                                liveRectModel.width = width;
                                                liveRectModel.height = height;
                                                liveRectModel.sliceIndex = CommonUtils.getAppendString(0, ":", (int) fileLen);
                                                // The analysis request ties the uploaded media to
                                                // the task's user, corp and group, and to the zimId
                                                // from the verify step.
                                                FaceAnalyzeModel faceAnalyzeModel = new FaceAnalyzeModel();
                                                faceAnalyzeModel.userId = detectObject.userId;
                                                faceAnalyzeModel.corpId = detectObject.corpId;
                                                faceAnalyzeModel.groupUid = detectObject.groupId;
                                                faceAnalyzeModel.deviceUid = null;
                                                faceAnalyzeModel.source = "1";
                                                faceAnalyzeModel.faceReqNum = 1;
                                                faceAnalyzeModel.faceRect = faceRectModel;
                                                faceAnalyzeModel.liveRect = liveRectModel;
                                                faceAnalyzeModel.zimId = zimId;
                                                faceAnalyzeModel.combineMediaId = response.mediaId;
                                                final AsyncCallback<FaceAnalyzeResult> analyzeResultApiEventListener =
                                                        new AsyncCallback<FaceAnalyzeResult>() {
                                                            @Override
                                                            public void onDataReceived(final FaceAnalyzeResult value) {
                                                                if (value == null) {
                                                                    log("recognizeFace success, but result null");
                                                                } else {
                                                                    log(CommonUtils.getAppendString("recognizeFace success, faceScore=",
                                                                            value.faceScore, "; liveScore=", value.liveScore,
                                                                            "; userId=", value.userId));
                                                                }
                                                                if (isFinishing()) {
                                                                    return;
                                                                }
                                                                // A null analysis result is reported as
                                                                // "rec_invalid_err" with the system-busy message.
                                                                if (value == null) {
                                                                    String error = getString(
                                                                            R.string.iatc_system_busy_try_again);
                                                                    showError("rec_invalid_err", error, true);
                                                                    return;
                                                                }
                                                                final Integer tmpResultCode = value.resultCode;
                                                                // Any resultCode other than 1, null included, counts
                                                                // as a failed match. The error code is "rec_"
                                                                // followed by the value, so 5 gives "rec_5" and null
                                                                // gives "rec_null".
                                                                if(tmpResultCode == null || tmpResultCode != 1){
                                                                    final String errCode = "rec_" + value.resultCode;
                                                                    // Confirm restarts the whole flow through
                                                                    // checkFaceMeta2, which reuses failCount; cancel
                                                                    // ends the flow through showError without a second
                                                                    // dialog.
                                                                    RecognizeErrorDialog.ActionListener listener =
                                                                            new RecognizeErrorDialog.ActionListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                    checkFaceMeta2();
                                                                                }

                                                                                @Override
                                                                                public void onCancel() {
                                                                                    showError(errCode, null, false);
                                                                                }
                                                                            };
                                                                    // The user's registered face is fetched for the
                                                                    // error dialog; if the fetch fails, the dialog is
                                                                    // still shown, with null data, so the user can
                                                                    // always choose to retry or cancel.
                                                                    AsyncCallback<UserFaceResult> userFaceResultCallback = new AsyncCallback<UserFaceResult>(){
                                                                        @Override
                                                                        public void onDataReceived(final UserFaceResult result) {
                                                                            if (isFinishing()) {
                                                                                return;
                                                                            }
                                                                            RecognizeErrorDialog errorDialog = new RecognizeErrorDialog(
                                                                                    FacePoseActivity.this, result);
                                                                            errorDialog.singleButton = true;
                                                                            errorDialog.listener = listener;
                                                                            errorDialog.show();
                                                                        }

                                                                        @Override
                                                                        public void onProgress(UserFaceResult data, int progress) {

                                                                        }

                                                                        @Override
                                                                        public void onException(String code, String msg) {
                                                                            log(AppStringUtils.concat("getCurrentUserFace err, code=", code,
                                                                                    " msg=", msg));
                                                                            RecognizeErrorDialog errorDialog = new RecognizeErrorDialog(
                                                                                    FacePoseActivity.this, null);
                                                                            errorDialog.singleButton = true;
                                                                            errorDialog.listener = listener;
                                                                            errorDialog.show();
                                                                        }
                                                                    };
                                                                    // Runs on the main handler, with the callback
                                                                    // wrapped by CallbackProxyFactory together with this
                                                                    // activity.
                                                                    FaceRpcHelper.getCurrentUserFace(
                                                                            MainHandler.get(),
                                                                            detectObject.corpId,
                                                                            detectObject.userId,
                                                                            CallbackProxyFactory.create(userFaceResultCallback, AsyncCallback.class, FacePoseActivity.this));
                                                                    return;
                                                                }
                                                                // 识别成功，重置过期时间
                                                                PreferenceStore.putLong("detect_face_pose_expired_time", 0L);

                                                                //保存水印
                                                                Uri uri = ImageFileUtils.saveBitmapToCacheUri(FacePoseActivity.this,
                                                                        ViewCaptureUtils.captureView(picRegion));
                                                                if (uri == null) {
                                                                    log("createWatermark, uri is null");
                                                                    showError("watermark_save_err",
                                                                            getString(R.string.sdcard_unavailable), true);
                                                                    return;
                                                                }
                                                                // The success statistic is recorded only after the
                                                                // watermark has been saved; a save failure counts as
                                                                // "watermark_save_err" instead.
                                                                CallbackProxyFactory.getStatistics().commitRateSuccess(
                                                                        "DD",
                                                                        "alipay_pose");
                                                                DetectResult result = new DetectResult();
                                                                result.callbackId = detectObject.callbackId;
                                                                result.url = uri.toString();
                                                                // The result points at the cached watermark image,
                                                                // with photoStatus 3.
                                                                result.photoStatus = 3;

                                                                Intent broadIntent = new Intent("action_face_box_face_detected");
                                                                broadIntent.putExtra("intent_key_face_box_face_detect_result", result);
                                                                // An empty error code marks success for the
                                                                // receiver; the broadcast is only stored here and is
                                                                // sent by onDestroy after finish().
                                                                broadIntent.putExtra("intent_key_face_box_face_pose_error_code", "");
                                                                broadIntent.putExtra("intent_key_face_box_face_pose_start_timestamp", detectObject.startTimestamp);

                                                                hasResult = true;
                                                                resultIntent = broadIntent;
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onProgress(FaceAnalyzeResult data, int progress) 
                                                            {

                                                            }

                                                            @Override
                                                            public void onException(String code, String msg) {
                                                                // The failure code from the service is passed
                                                                // through as the error code, and the user sees the
                                                                // system-busy message.
                                                                log(CommonUtils.getAppendString("recognizeFace fail, code=", code,
                                                                        "; msg=", msg));
                                                                if (isFinishing()) {
                                                                    return;
                                                                }
                                                                String error = getString(R.string.iatc_system_busy_try_again);
                                                                showError(code, error, true);
                                                            }
                                                        };
                                                FaceRecognitionApi.analyzeFace(faceAnalyzeModel,
                                                        CallbackProxyFactory.create(analyzeResultApiEventListener,
                                                                AsyncCallback.class, FacePoseActivity.this));
                                            }

                                            @Override
                                            public void onProgress(long bytesSent, long totalBytes, int totalProgress) 
                                            {

                                            }

                                            @Override
                                            public void onException(int code, String msg) {
                                                // Upload failures are reported as "oss_" plus the
                                                // numeric code, for example 404 becomes "oss_404",
                                                // with the network message.
                                                file.delete();
                                                log(AppStringUtils.concat("upload fail, code=", String.valueOf(code), "; msg=", msg));
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                String errorMsg = FacePoseActivity.this.getString(R.string.dt_facebox_network_exception);
                                                showError("oss_" + code, errorMsg, true);
                                            }
                                        }, null);
                                    } catch (Throwable e) {
                                        // Any Throwable thrown while compressing, writing or
                                        // starting the upload ends the flow as "image_upload_err"
                                        // without a dialog; showError is then called from the
                                        // worker thread.
                                        log(AppStringUtils.concat("doUploadFile err:", CommonUtils.getStackMsg(e)));
                                        showError("image_upload_err", null, false);
                                    }
                                }
                            });
                            return true;
                        }
                        // A null response has no code to map, so it is reported separately as
                        // "zim_resp_invalid_err".
                        if(value == null){
                            String errorMsg = FacePoseActivity.this.getString(R.string.dt_facebox_face_recognition_fail);
                            showError("zim_resp_invalid_err", errorMsg, true);
                            return false;
                        }

                        // failed
                        boolean showDialog = true;
                        String errorMsg;
                        // The sub-code "Z1008" suppresses the dialog, so the flow ends at once,
                        // but it still reports "zim_" plus the code.
                        if ("Z1008".equals(value.subCode)) {
                            showDialog = false;
                        }
                        // Only codes 1001 and 2002 get their own messages, the system-busy text
                        // and the network text; any other code falls back to the generic failure
                        // text. For example, 2002 leads to showError("zim_2002", network message,
                        // true).
                        switch (value.code){
                            case 1001:
                                //SYSTEM_ERROR
                                errorMsg = FacePoseActivity.this.getString(R.string.at_system_busy_please_retry);
                                break;
                            case 2002://NETWORK_ERROR
                                errorMsg = FacePoseActivity.this.getString(R.string.dt_facebox_network_exception);
                                break;
                            default:
                                errorMsg = FacePoseActivity.this.getString(R.string.dt_face_pose_fail_msg);
                                break;
                        }
                        showError("zim_" + value.code, errorMsg, showDialog);
                        return false;
                    }
                }, new ZimProgressCallback() {

                    @Override
                    public void onHighQualityFrame(Map<String, Object> map) {
                        // Invalid or recycled frames are skipped, and the last valid one is kept;
                        // each new valid frame replaces the previous one in the field.
                        Bitmap face = (Bitmap) map.get("high_quality_frame");
                        if(face == null || face.isRecycled()){
                            log("onHighQualityFrame bitmap invalid");
                            return;
                        }
                        bitmap = Bitmap.createBitmap(face);
                        // The bitmap is shown right away on the main thread; from any other thread
                        // it is posted to photoView, and the post re-checks isFinishing.
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            photoView.setImageBitmap(bitmap);
                            //设置背景
                            backgroundView.setImageBitmap(bitmap);
                        } else {
                            photoView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    photoView.setImageBitmap(bitmap);
                                    //设置背景
                                    backgroundView.setImageBitmap(bitmap);
                                }
                            });
                        }
                        log("onHighQualityFrame");
                    }

                    @Override
                    public boolean onFaceDetected(Map<String, String> valueMap) {
                        log("onFaceDetected");
                        // In this frame callback, onFaceDetected returns true and response returns
                        // false, while the response callback above returns the opposite values.
                        return true;
                    }

                    @Override
                    public boolean response(final ZIMResponse value) {
                        return false;
                    }
                });
            }

            @Override
            public void onProgress(FaceSwitchResult data, int progress) {

            }

            @Override
            public void onException(String code, String msg) {
                if (isFinishing()) {
                    return;
                }
                log(AppStringUtils.concat("checkFaceMeta fail, code=", code, "; msg=", msg));

                // The count goes 0→1 and 1→2 with an immediate retry each time; the third
                // consecutive failure shows "checkFaceMeta_" plus the code. A successful call in
                // between resets the count.
                int tmp = failCount.incrementAndGet();
                if(tmp < 3){
                    //3次以下再尝试一次
                    checkFaceMeta2();
                    return;
                }

                String error = getString(R.string.iatc_system_busy_try_again);

                showError("checkFaceMeta_" + code, error, true);
            }
        };
        // The callback is wrapped by CallbackProxyFactory with this activity and passed to the
        // service inside FaceRecognitionApi$12.
        AsyncCallback callback =
                CallbackProxyFactory.create(dataCallback, AsyncCallback.class, this);
        ServiceLocator.get(DidoFaceAnalyzeIService.class).checkFaceMeta(labelSummaryExtra,
                new FaceRecognitionApi$12(callback));
    }

    /**
     * Every call records a failure statistic. With a dialog, the result broadcast is sent only
     * after the user taps the button. Without a dialog, the activity finishes at once. Either way
     * the broadcast carries errCode and the start timestamp.
     */
    final void showError(String errCode, String info, boolean showDialog) {
        CallbackProxyFactory.getStatistics().commitRateFail(
                "DD", "alipay_pose", errCode, null);
        if (showDialog) {
            // An empty message falls back to the generic pose-failure text.
            if(TextUtils.isEmpty(info)){
                info = getString(R.string.dt_face_pose_fail_msg);
            }
            // The dialog is not cancelable, so the only way out is its button, which prepares the
            // error broadcast and finishes.
            final DDAppCompatAlertDialog.Builder alertDialogBuilder = new DDAppCompatAlertDialog.Builder(FacePoseActivity.this)
                    .setTitle(R.string.dt_face_pose_fail_title)
                    .setMessage(info)
                    .setNegativeButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent broadIntent = new Intent("action_face_box_face_detected");
                            broadIntent.putExtra("intent_key_face_box_face_pose_error_code", errCode);
                            broadIntent.putExtra("intent_key_face_box_face_pose_start_timestamp", detectObject.startTimestamp);
                            hasResult = true;
                            resultIntent = broadIntent;
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .setMessage(info);
            // The dialog is shown through the main handler because showError is also reached from
            // the upload worker thread.
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    alertDialogBuilder.show();
                }
            });
        } else {
            // Without a dialog, the error broadcast is prepared and the activity finishes right
            // away.
            Intent broadIntent = new Intent("action_face_box_face_detected");
            broadIntent.putExtra("intent_key_face_box_face_pose_error_code", errCode);
            broadIntent.putExtra("intent_key_face_box_face_pose_start_timestamp", detectObject.startTimestamp);

            hasResult = true;
            resultIntent = broadIntent;
            finish();
        }
    }

    private void showTips(final CharSequence charSequence) {
        if (infoText != null) {
            // Text is set directly on the main thread and posted to the view from other threads,
            // because the upload tip is also shown from SDK callbacks.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                infoText.setText(charSequence);
            } else {
                infoText.post(new Runnable() {
                    @Override
                    public void run() {
                        infoText.setText(charSequence);
                    }
                });
            }
        }
    }

    private static void log(String msg){
        // Every message goes to the "facebox" channel under the class tag, prefixed with "[Pose]
        // ".
        Logger4.log("facebox", logTag, AppStringUtils.concat("[Pose] ", msg));
        Doraemon.getRunningMode();
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }
}

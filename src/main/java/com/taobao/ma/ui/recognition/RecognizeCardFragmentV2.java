/*
 * Runs a card-scanning camera screen: it shows a live preview behind a card frame, grabs one
 * preview frame when the shutter is pressed, crops it to the frame, saves it as a JPEG and sends
 * it for name-card recognition. onCreateView wires the shutter and asks for camera permission, and
 * openCamera builds the CameraManager. onResume or surfaceCreated then start the preview through
 * startCamera. The shutter sets flags that the next onPreviewFrame call acts on, and that call
 * saves and uploads the frame on a worker thread while a scan-line animation runs. A recognition
 * result, an error or a 10-second timer all reach finishScanSoon, which broadcasts the result once
 * and finishes the activity.
 */
package com.taobao.ma.ui.recognition;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.permission.annotation.NeedsPermission;
import com.alibaba.android.dingtalk.permission.annotation.RuntimePermissions;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.extras.EnumExtras;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;
import com.alibaba.android.scan.camera.CameraManager;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.settings.CloudSetting;
import com.taobao.ma.model.CardInfoObject;
import com.taobao.ma.model.RecognizeResponseObject;
import com.taobao.ma.ui.ScanBaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AutoFocusHelper;
import unnamed.CloudSettingManager;
import unnamed.AsyncCallback;
import unnamed.StorageUtils;
import unnamed.JsonUtils;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.LogHelper;
import unnamed.MainHandler;
import unnamed.NameCardService;
import unnamed.R;
import unnamed.RecognizeCardFragmentV2PermissionsDispatcher;
import unnamed.ScanPerfMonitor;
import unnamed.AppStringUtils;

/**
 * 名片识别
 */
@RuntimePermissions
public class RecognizeCardFragmentV2 extends ScanBaseFragment implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private CameraSurfaceView surfaceView;
    /**
     * Set true by surfaceCreated and false by surfaceDestroyed or onDestroy. onResume starts the
     * camera directly only while this is true; otherwise it waits for surfaceCreated.
     */
    private boolean surfaceReady = false;
    /**
     * Keeps the SurfaceHolder callback from being added twice across repeated resumes. onPause
     * clears it only while the surface never became ready.
     */
    private boolean callbackRegistered = false;
    private ImageButton shutterButton;
    private SurfaceHolder surfaceHolder;
    /**
     * Created lazily on the first capture with a non-zero notification volume, and released in
     * onDestroy.
     */
    private MediaPlayer shutterPlayer;
    /** 识别实际预览 大小宽高等 */
    private Camera.Size previewSize;
    /**
     * Read from the camera parameters in startCamera and passed with previewSize to YuvImage in
     * saveImage, so a frame can only be saved after startCamera has run.
     */
    private int previewFormat;
    /**
     * The crop rectangle in preview pixel coordinates that saveImage computed for the last frame.
     */
    private Rect cropRect;
    /**
     * Resolved once when the class loads; each saved frame becomes a file named by its millisecond
     * timestamp in this directory.
     */
    private static final String cacheDir = StorageUtils.getCacheDir(Doraemon.getContext()).getAbsolutePath();

    CameraFrontView cameraFrontView;
    ImageView viewfinderRay;
    /**
     * scanTarget and scanPosition are pixel offsets of the scan line below the card top; the
     * animator eases the position toward the target, and finishScanSoon raises the target.
     */
    float scanTarget;
    float scanPosition;
    /**
     * JSON of the recognized fields, set by the recognition callback; it stays null if no result
     * arrived before the screen finishes.
     */
    String recognizedResult;
    String mediaId;
    /** 是否支持自动对焦 */
    boolean hasAutoFocus;
    /** 自动对焦之后拍摄 */
    boolean focusPending = false;
    /** 快门拍摄图片 */
    boolean captureRequested = false;
    /** 扫描状态-不重复识别 */
    private boolean captured = false;
    /**
     * Makes startRecognizeCardActivity act at most once, because finishScanSoon can be reached
     * from both the recognition callback and the 10-second timer.
     */
    boolean activityFinished = false;
    /**
     * Null until openCamera succeeds, null if construction threw, and reset to null in onDestroy;
     * every use checks for null first.
     */
    CameraManager cameraManager;
    private EnumExtras.RecognizeCardType cardType;


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_scan_bizcard_camera;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires the views and the shutter, validates the card type argument, checks for autofocus
        // and finally requests camera permission, so openCamera runs after the views exist.
        super.onCreateView(inflater, container, savedInstanceState);

        surfaceView = (CameraSurfaceView) mRootView.findViewById(R.id.camera_surfaceview);
        cameraFrontView = (CameraFrontView) mRootView.findViewById(R.id.camera_front);

        viewfinderRay = (ImageView) mRootView.findViewById(R.id.viewfinder_rayq);
        viewfinderRay.setAlpha(0.2f);

        surfaceHolder = surfaceView.getSurfaceHolder();
        surfaceView.setDrawingCacheEnabled(true);
        surfaceView.setDrawingCacheBackgroundColor(0xFFFF0000);

        shutterButton = (ImageButton) mRootView.findViewById(R.id.btn_shutter);
        shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Without a network connection a press only shows a toast and no capture is
                // requested.
                if (!AppUtils.isNetworkConnected(getActivity())) {
                    AppUtils.showToast(R.string.network_no_connection);
                } else {
                    // With autofocus the capture waits for focus: focusPending is set and a
                    // 5-second fallback is posted under a token. Whichever comes first, a
                    // successful focus callback or the timeout, calls captureAfterFocus, which
                    // removes the token and clears focusPending so the other path does nothing.
                    if (hasAutoFocus) {
                        // 5秒后不管对焦是否完成，都进行识别
                        focusPending = true;
                        MainHandler.getInstance().postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                captureAfterFocus();
                            }
                        }, "token_msg_auto_focus_delay", SystemClock.uptimeMillis() + 5000);
                    } else {
                        // Without autofocus the very next preview frame is captured.
                        focusPending = false;
                        captureRequested = true;
                    }
                }
            }
        });

        // 参数校验
        cardType = (EnumExtras.RecognizeCardType) mArguments.getSerializable(EnumExtras.RecognizeCardType.class.getName());
        if (null == cardType) {
            getActivity().finish();
        }
        // 检查是否支持自动对焦
        try {
            // If this query throws, hasAutoFocus stays false and the no-autofocus path is used.
            hasAutoFocus = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.log("RecognizeCardActivity", "checkAutoFocus: %s", e.getMessage());
        }
        // 不支持自动对焦时提示
        if (!hasAutoFocus) {
            AppUtils.showToast(R.string.loss_auto_focus);
        }

        // 打开摄像头
        RecognizeCardFragmentV2PermissionsDispatcher.openCameraWithCheck(RecognizeCardFragmentV2.this);
        return mRootView;
    }

    /**
     * 对焦完成或超时后触发拍摄
     */
    private void captureAfterFocus() {
        // Cancels the pending 5-second fallback so a capture is triggered only once per shutter
        // press.
        MainHandler.getInstance().removeCallbacksAndMessages("token_msg_auto_focus_delay");

        // Autofocus repeats every 1000 ms, so focus callbacks also arrive without a shutter press;
        // focusPending makes those do nothing.
        if (cameraManager != null && focusPending) {
            // 切换拍照，没有工作的Fragment不处理
            if (AppUtils.isActivityValid(getActivity()) && isAdded()) {
                // Stops focusing before the frame is taken. The captureRequested flag set below is
                // picked up by the next onPreviewFrame call.
                if (null != cameraManager.camera) {
                    cameraManager.camera.cancelAutoFocus();
                }

                captureRequested = true;
                focusPending = false;
            }
        }
    }

    /**
     * 创建摄像头管理器并设置自动对焦回调
     */
    @NeedsPermission(android.Manifest.permission.CAMERA)
    public final void openCamera() {
        try {
            // Construction failures are caught so that cameraManager stays null and the screen
            // continues without a camera.
            cameraManager = new CameraManager(getActivity());
        } catch (Throwable oops) {
            oops.printStackTrace();
        }
        if (cameraManager == null) {
            // 没有摄像头设备
            trackPageEnter();
        } else {
            cameraManager.autoFocusInterval = 1000;// 1000ms
            AutoFocusHelper.Callback autoFocusListener = new AutoFocusHelper.Callback() {
                @Override
                public void onFocused(boolean isSuccess) {
                    if (isSuccess) {
                        // 对焦成功后拍摄
                        captureAfterFocus();
                    }
                }
            };
            // The listener is wrapped by the event bus together with the activity. Only a
            // successful focus reaches captureAfterFocus, which still requires focusPending.
            EventButler eventBus = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
            // 只有在Fragment执行中才响应回调自动对焦回调
            cameraManager.autoFocusCallback = eventBus.newCallback(autoFocusListener, AutoFocusHelper.Callback.class, getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission answer so the dispatcher can run openCamera or toggleFlash once
        // access is granted.
        RecognizeCardFragmentV2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CloudSettingManager cloudSettingManager = CloudSettingManager.getInstance();
        // An empty value means the user has never answered the data-collection prompt, so the
        // dialog appears on every launch until one of its three outcomes stores a value.
        String settingValue = cloudSettingManager.getSetting("dt_org", "share_biz_card");

        // Agreeing stores "1", while rejecting or cancelling stores "0". In this class the stored
        // value is read only for this emptiness check.
        if (TextUtils.isEmpty(settingValue)) {
            final DDUpgradeDialog dialog = new DDUpgradeDialog(getActivity());
            Bundle data = new Bundle();
            data.putInt("resource", R.drawable.card2_data_collection_tip_img);
            data.putString("title", getString(R.string.dt_scan_card_privacy_auth_title));
            data.putString("content", getString(R.string.dt_scan_card_privacy_auth_tip));
            ArrayList<Bundle> pages = new ArrayList<Bundle>();
            pages.add(data);
            dialog.setPages(pages);
            dialog.negativeText = getString(R.string.dt_scan_card_privacy_auth_reject);
            dialog.positiveText = getString(R.string.action_agree);
            // Outside touches are ignored, but the back key still cancels, and onCancel stores "0"
            // as a refusal.
            dialog.setCanceledOnTouchOutside(false);
            dialog.positiveListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogHelper.event("contact_exter_list_add_namecard_agree");
                    CloudSettingManager.getInstance().setSetting("dt_org", "share_biz_card", "1", CloudSetting.EffectScopeType.ALL);
                    dialog.dismiss();
                }
            };
            dialog.negativeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogHelper.event("contact_exter_list_add_namecard_noagree");
                    CloudSettingManager.getInstance().setSetting("dt_org", "share_biz_card", "0", CloudSetting.EffectScopeType.ALL);
                    dialog.dismiss();
                }
            };

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog0) {
                    LogHelper.event("contact_exter_list_add_namecard_cancel");
                    CloudSettingManager.getInstance().setSetting("dt_org", "share_biz_card", "0", CloudSetting.EffectScopeType.ALL);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a frame has been captured, a resume does nothing, so the frozen result screen is
        // not replaced by a live preview.
        if (!captured) {
            // A surface that survived the pause can be used at once; otherwise the callback is
            // registered so that surfaceCreated starts the camera.
            if (surfaceReady) {
                startCamera();
            } else {
                // 监听摄像头SurfaceHolder准备状态
                if (!callbackRegistered) {
                    callbackRegistered = true;
                    surfaceHolder.addCallback(this);
                }
                // If the driver is still open from before, only the preview and the frame callback
                // are restarted.
                try {
                    if (null != cameraManager) {
                        // 重启摄像头预览
                        if (cameraManager.isOpen()) {
                            cameraManager.startPreview();
                            cameraManager.setPreviewCallback(this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHelper.log("RecognizeCardActivity", "doRestartCamera: %s", e.getMessage());
                }
            }
            // The flash state is reset to off on each resume before capture, so onMoreClick then
            // offers the option to turn it on.
            torchOn = false;
        }
    }

    @Override
    public void onPause() {
        // Drops the autofocus fallback so it cannot fire while paused, then releases the camera.
        MainHandler.getInstance().removeCallbacksAndMessages("token_msg_auto_focus_delay");
        stopCamera();

        // The callback stays registered while the surface is ready, so surfaceDestroyed can still
        // stop the camera; it is removed only when no surface ever appeared.
        if (!surfaceReady) {
            if (callbackRegistered) {
                callbackRegistered = false;
                surfaceHolder.removeCallback(this);
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing surfaceReady before stopping keeps a later surfaceDestroyed from stopping the
        // camera a second time.
        if (null != cameraManager) {
            if (cameraManager.isOpen()) {
                surfaceReady = false;
                stopCamera();
            }
        }
        if (callbackRegistered) {
            if (null != surfaceHolder) {
                surfaceHolder.removeCallback(this);
                surfaceHolder = null;
            }
        }
        // Dropping the manager makes late callbacks such as captureAfterFocus or toggleFlash skip
        // camera work.
        cameraManager = null;
        if (null != shutterPlayer) {
            shutterPlayer.release();
            shutterPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Both surfaceCreated and onResume can start the camera, and this guard prevents a second
        // start for the same surface.
        if (!surfaceReady) {
            surfaceReady = true;
            startCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceReady) {
            surfaceReady = false;
            stopCamera();
        }
    }


    /**
     * Opens the driver on the preview surface, records the preview size and format that saveImage
     * needs, then starts the preview with this fragment receiving the frames.
     */
    private void startCamera() {
        try {
            if (null != cameraManager) {
                // 打开摄像头
                cameraManager.openDriver(surfaceHolder);
                // 初始化预览宽高
                Camera camera = cameraManager.camera;
                if (null != camera) {
                    Camera.Parameters parameters = camera.getParameters();
                    previewSize = parameters.getPreviewSize();
                    previewFormat = parameters.getPreviewFormat();
                    LogHelper.log("RecognizeCardActivity", "PreviewSize: %dx%d format:%d", previewSize.width, previewSize.height, previewFormat);
                }
                // 开始预览并设置预览回调
                cameraManager.startPreview();
                cameraManager.setPreviewCallback(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.log("RecognizeCardActivity", "doStartCamera: %s", e.getMessage());
        } finally {
            // Runs even after an exception: if a manager exists but the driver did not open, the
            // page is tracked as having no working camera.
            if (null != cameraManager && !cameraManager.isOpen()) {
                // 打开摄像头失败，没有摄像头功能
                trackPageEnter();
            }
        }

    }


    /**
     * Cancels the focus fallback, detaches the frame callback before stopping the preview so no
     * frame reaches a closing camera, and then releases the driver.
     */
    private void stopCamera() {
        MainHandler.getInstance().removeCallbacksAndMessages("token_msg_auto_focus_delay");
        if (null != cameraManager) {
            cameraManager.setPreviewCallback((Camera.PreviewCallback) null);
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
    }


    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Every frame ends the trace started on the previous screen; the rest of the method acts
        // only on the frame right after a capture request.
        ScanPerfMonitor.Holder.INSTANCE.stopTrace("qr_to_card");
        if (captureRequested) {
            if (null == data) {
                return;
            }
            ScanPerfMonitor.Holder.INSTANCE.startTrace("scan_card");
            // 拍照，播放快门声音
            final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            // The shutter sound plays only when the notification stream is not muted.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                try {
                    // 延迟初始化
                    if (null == shutterPlayer) {
                        // MediaPlayer.create returns null when the file cannot be prepared, hence
                        // the null check before start.
                        shutterPlayer = MediaPlayer.create(getActivity(), Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
                    }
                    if(null != shutterPlayer) {
                        shutterPlayer.start();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // 保存图片并上传
            final com.alibaba.doraemon.threadpool.Thread thread = AppUtils.newThread("RecognizeCardActivity");
            thread.start(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String picturePath = saveImage(data);
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // This runs later on the main thread, by which time the activity
                                // may be gone or the fragment detached.
                                if (AppUtils.isActivityValid(getActivity()) && isAdded()) {
                                    // 统一拍照动画交互
                                    shutterButton.setVisibility(View.GONE);
                                    // 遮住名片框以外的区域
                                    CameraFrontView frontView = cameraFrontView;
                                    // The mask is drawn only while the overlay's surface is
                                    // visible and valid, because lockCanvas needs a live surface.
                                    if (frontView.getWindowVisibility() == View.VISIBLE && frontView.surfaceHolder.getSurface() != null
                                            && frontView.surfaceHolder.getSurface().isValid()) {
                                        Canvas canvas = frontView.surfaceHolder.lockCanvas();
                                        if (canvas != null) {
                                            // Stops the overlay's own drawing, clears it, then
                                            // paints four opaque bands around the card frame. The
                                            // frame is enlarged by lineOffset, which is twice the
                                            // line width; for example, a line width of 3 gives 6
                                            // px, so the top band ends at cardTop - 6. The tip is
                                            // placed 40 px right of the card and vertically
                                            // centred on it.
                                            frontView.stopDrawing();
                                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                            canvas.drawColor(0xFF000000);
                                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                            frontView.maskPaint.setAlpha(255);
                                            frontView.lineOffset = frontView.lineWidth << 1;
                                            canvas.drawRect(0.0f, 0.0f, frontView.viewWidth, frontView.cardTop - frontView.lineOffset, frontView.maskPaint);
                                            canvas.drawRect(0.0f, frontView.cardTop - frontView.lineOffset, frontView.cardLeft - frontView.lineOffset,
                                                    frontView.cardBottom + frontView.lineOffset, frontView.maskPaint);
                                            canvas.drawRect(frontView.cardRight + frontView.lineOffset, frontView.cardTop - frontView.lineOffset,
                                                    frontView.viewWidth, frontView.cardBottom + frontView.lineOffset, frontView.maskPaint);
                                            canvas.drawRect(0.0f, frontView.cardBottom + frontView.lineOffset, frontView.viewWidth, frontView.viewHeight,
                                                    frontView.maskPaint);
                                            frontView.drawTip(canvas, frontView.cardRight + 40,
                                                    frontView.cardTop + (frontView.cardBottom - frontView.cardTop) / 2, 90);
                                            frontView.surfaceHolder.unlockCanvasAndPost(canvas);
                                        }
                                    }
                                    if (cameraManager != null) {
                                        // Stopping the preview freezes the captured image behind
                                        // the mask.
                                        cameraManager.stopPreview();
                                    }
                                    // The animator's own 0 to 1 value is not read; it only serves
                                    // as a 10-second frame clock for the easing below.
                                    final ValueAnimator scanAnimator = ValueAnimator.ofFloat(0f, 1f);
                                    // 10s
                                    scanAnimator.setDuration(10000);
                                    final int maxTop = cameraFrontView.getCardRect().bottom;
                                    scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            // float：无限接近但没有达到1
                                            float diff = scanTarget - scanPosition;
                                            scanPosition += diff * 0.015;
                                            if (scanPosition > maxTop) {
                                                scanPosition = maxTop;
                                            }

                                            // Only the top edge moves (card top plus scanPosition,
                                            // minus the gap); left, right and bottom stay fixed at
                                            // the card edges widened by the gap.
                                            viewfinderRay.layout(cameraFrontView.getCardRect().left - cameraFrontView.getGap(),
                                                    cameraFrontView.getCardRect().top + (int) scanPosition - cameraFrontView.getGap() ,
                                                    cameraFrontView.getCardRect().right + cameraFrontView.getGap(),
                                                    cameraFrontView.getCardRect().bottom + cameraFrontView.getGap());
                                        }
                                    });
                                    scanAnimator.setInterpolator(new LinearInterpolator());
                                    // Integer division sets the target to seven eighths of the
                                    // card's bottom coordinate.
                                    scanTarget = maxTop - maxTop / 8;
                                    scanAnimator.start();
                                }
                            }
                        });
                        //调用名片识别API
                        if (EnumExtras.RecognizeCardType.NameCard == cardType) {
                            EventButler eventBus = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
                            // The callback is wrapped by the event bus with the activity, like the
                            // focus callback.
                            AsyncCallback callback = eventBus.newCallback(new AsyncCallback() {
                                @Override
                                public void onDataReceived(Object result) {
                                    RecognizeResponseObject response = (RecognizeResponseObject) result;
                                    // 转换成JSON字符串
                                    JSONObject namecardObject = new JSONObject();
                                    Map<String, Object> properties = new HashMap<String, Object>();
                                    // A non-empty response gives a "dt_tranfer" marker plus one
                                    // entry for each card field with a non-empty key, and a
                                    // repeated key keeps its last value. A null or empty response
                                    // leaves an empty JSON object.
                                    if (null != response && null != response.results && !response.results.isEmpty()) {
                                        properties.put("dt_tranfer", "BusinessCard");
                                        for (CardInfoObject cardInfo : response.results) {
                                            if (null != cardInfo && !TextUtils.isEmpty(cardInfo.key)) {
                                                properties.put(cardInfo.key, cardInfo.value);
                                            }
                                        }
                                        namecardObject.putAll(properties);
                                    }
                                    properties.clear();
                                    recognizedResult = JsonUtils.toJsonString(namecardObject);
                                    // mediaId stays null when the service returned no response
                                    // object.
                                    mediaId = null != response ? response.mediaId : null;
                                    finishScanSoon();
                                }

                                @Override
                                public void onProgress(Object result, int progress) {
                                }

                                @Override
                                public void onException(String errorCode, String reason) {
                                    // A failure still finishes the screen, without recognition
                                    // data.
                                    finishScanSoon();
                                    LogHelper.log("RecognizeCardActivity", "recognizeNameCard fail: %s %s", errorCode, reason);
                                }
                            }, AsyncCallback.class, getActivity());
                            NameCardService.getInstance().recognize(picturePath, callback);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogHelper.log("RecognizeCardActivity", "savePicture fail: %s", e.getMessage());
                    }
                }

            });
            // 没有回调，10s后继续前进
            MainHandler.getInstance().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finishScanSoon();
                }
            }, 10000);
            // Clearing the request and setting captured make later frames and later resumes ignore
            // this capture.
            captureRequested = false;
            captured = true;
        }
    }

    /** 加快扫描线前进，500ms后返回识别结果 */
    private void finishScanSoon() {
        // Raising the target makes the easing steps large, for example 2000 px remaining moves 30
        // px in one frame, so the line quickly reaches the maxTop cap. The result is delivered 500
        // ms later, and the trace is always committed under the NameCard name.
        scanTarget += 2000;
        MainHandler.getInstance().postDelayed(new Runnable() {

            @Override
            public void run() {
                startRecognizeCardActivity();
                ScanPerfMonitor.Holder.INSTANCE.commitTrace("scan_card", EnumExtras.RecognizeCardType.NameCard.name());
            }
        }, 500);
    }

    /** 广播识别结果并关闭页面 */
    private void startRecognizeCardActivity() {
        // Acts once because of activityFinished, and only when the base class's isActivityAlive()
        // returns false.
        if (!activityFinished && !isActivityAlive()) {
            Intent intent = getActivity().getIntent();
            Intent resultIntent = new Intent();
            // The launching intent may name the broadcast action; without one, the default
            // card-recognition action is used.
            String targetAction = intent.getStringExtra("completed_back_to_target_action");
            if (TextUtils.isEmpty(targetAction)) {
                resultIntent.setAction("com.workapp.recognize.card.from.camera");
            } else {
                resultIntent.setAction(targetAction);
            }
            String activityIdentify = intent.getStringExtra("activity_identify");
            resultIntent.putExtra("activity_identify", activityIdentify);
            if (recognizedResult != null) {
                resultIntent.putExtra("recognize_card_result", recognizedResult);
            }
            if (mediaId != null) {
                resultIntent.putExtra("media_id", mediaId);
            }
            // Mini-app callers also receive the JSON directly; it is null when recognition gave
            // nothing.
            if ("intent_value_from_mini_app".equals(activityIdentify)) {
                ContactInterface.getInstance().onMiniAppCardRecognized(getActivity(), recognizedResult);
            }
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(resultIntent);
            // The result is set only when the caller asked for one; the local broadcast above is
            // sent in every case.
            if (intent.getBooleanExtra("is_start_for_result", false)) {
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
            }
            getActivity().finish();
            activityFinished = true;
        }
    }

    /**
     * The preview frame is in landscape sensor orientation while the card frame is in portrait
     * screen coordinates, so the frame's top and bottom become crop x values and its left and
     * right become crop y values. Screen dimensions are swapped so that width is the longer side.
     */
    private String saveImage(byte[] data) throws IOException {
        Rect cardRect = cameraFrontView.getCardRect();
        Rect previewRect = new Rect();

        int screenWidth = cameraFrontView.getPreviewRect().width();
        int screenHeight = cameraFrontView.getPreviewRect().height();
        if (screenWidth < screenHeight) {
            screenWidth = cameraFrontView.getPreviewRect().height();
            screenHeight = cameraFrontView.getPreviewRect().width();
        }
        if (screenWidth != 0 && screenHeight != 0) {
            // 名片框坐标转置后按预览尺寸换算
            float xTimes = (float) previewSize.width / (float) screenWidth;
            float yTimes = (float) previewSize.height / (float) screenHeight;
            previewRect.left = (int) Math.floor(cardRect.top * xTimes);
            previewRect.top = (int) Math.floor(cardRect.left * yTimes);
            previewRect.right = (int) Math.ceil(cardRect.bottom * xTimes);
            previewRect.bottom = (int) Math.ceil(cardRect.right * yTimes);
            if (previewRect.left < 0) {
                previewRect.left = 0;
            }
            if (previewRect.top < 0) {
                previewRect.top = 0;
            }
            if (previewRect.right > previewSize.width) {
                previewRect.right = previewSize.width;
            }
            if (previewRect.bottom > previewSize.height) {
                previewRect.bottom = previewSize.height;
            }
        } else {
            // A zero-sized preview rectangle falls back to the untransformed card frame.
            previewRect = cardRect;
        }
        cropRect = previewRect;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String path = AppStringUtils.concat(cacheDir, File.separator, timestamp, ".", "jpg");
        FileOutputStream fos = null;
        String picfilePath = null;
        try {
            // 压缩为JPEG保存
            File file = new File(path);
            fos = new FileOutputStream(file);
            // YuvImage accepts only NV21 and YUY2 formats; any other format throws, the catch
            // below handles it, and null is returned. The JPEG quality is 98 and only cropRect is
            // encoded.
            YuvImage image = new YuvImage(data, previewFormat, previewSize.width, previewSize.height, null);
            image.compressToJpeg(cropRect, 98, fos);
            LogHelper.log("RecognizeCardActivity", "File size:%d, path: %s "
                    , file.length() >> 10, file.getAbsolutePath());
            picfilePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.log("RecognizeCardActivity", "onSavePicture fail: %s", e.getMessage());
        } finally {
            if (null != fos) {
                fos.flush();
                fos.close();
            }
        }
        // Null when encoding or writing failed, and that null is still passed on for recognition.
        return picfilePath;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onMoreClick() {
        // The menu array depends on the flash state; item 0 toggles the flash and item 1 opens the
        // guide page.
        DDAppCompatAlertDialog.Builder b = new DDAppCompatAlertDialog.Builder(getActivity());
        String[] items;
        if (torchOn) {
            items = getResources().getStringArray(R.array.scan_card_option_menu_off);
        } else {
            items = getResources().getStringArray(R.array.scan_card_option_menu_on);
        }

        // When the card guide is unavailable and card entry is restricted, only the first item is
        // kept.
        if (!AppUtils.isCardGuideAvailable() && ContactInterface.getInstance().isCardEntryRestricted(getContext(), false, true)) {
            // 只保留第一个菜单项
            items = new String[]{items[0]};
        }

        if (hasCameraFlash) {
            b.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        // 闪光灯
                        RecognizeCardFragmentV2PermissionsDispatcher.toggleFlashWithCheck(RecognizeCardFragmentV2.this);
                    } else if (which == 1) {
                        // 操作指南
                        WebViewInterface.getInstance().openUrl(getActivity(), "https://tms.example/markets/app/bussinesscardguide", null);
                    }
                }
            });
        } else {
            // Without a flash, the first (flash) item is dropped, so index 0 now means the guide.
            items = Arrays.copyOfRange(items, 1, items.length);
            b.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        // 操作指南
                        WebViewInterface.getInstance().openUrl(getActivity(), "https://tms.example/markets/app/bussinesscardguide", null);
                    }
                }
            });
        }

        b.setAutoDismiss(true);
        // The dialog closes after any choice and on an outside touch.
        b.show().setCanceledOnTouchOutside(true);
    }

    /** 切换闪光灯 */
    @NeedsPermission(android.Manifest.permission.CAMERA)
    public final void toggleFlash() {
        // The flag is flipped only when a manager exists, so it stays in step with the last
        // setTorch call.
        if (null != cameraManager) {
            cameraManager.setTorch(!torchOn);
            torchOn = !torchOn;
        }
    }

}

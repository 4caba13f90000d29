/*
 * Runs a floating face recognition window for Bluetooth attendance check-in. initData reads a
 * BleCheckFaceModel from the intent and builds the camera settings that createFragment uses, so it
 * must run first. Recognition outcomes mostly record state (a pending confirm request, a popup
 * description or a received broadcast) and ask the view to update. showPopupWindow later acts on
 * that state in a fixed priority order and unregisters any broadcast receiver. Mock check-ins skip
 * every statistics report.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.facebox.enumerate.EnumBlePhotoStatus;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.dingtalk.facebox.model.FaceFragmentSetting;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.model.BleCheckFaceModel;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 人脸识别浮窗的Presenter
 */
public final class FaceRecognitionFloatPresenter implements FaceRecognitionContract.FaceRecognitionPresenter {
    /**
     * The view supplies the activity once, at construction, and is told to update whenever new
     * result state is recorded.
     */
    @NonNull
    final FaceRecognitionContract.FaceRecognitionView view;
    /**
     * Used for resources, screen metrics and registering the face pose receiver.
     */
    @NonNull
    private final Activity activity;
    private String userId; // 打卡用户id
    private String groupId; // 组id
    private String corpId; // 所在组织的corpId
    private long deviceUid; // 设备uid
    private long timestamp; // 时间戳
    private String bluetoothToken; // 蓝牙token
    private String checkWay; // 考勤方式
    /**
     * Copied from the model; sent with statistics and in every failure popup's extras.
     */
    private String windowType;
    private boolean hasFace; // 是否有存过人脸，若有人脸，则为验证模式；不然为拍照模式
    private String callbackId; // 回调jsapi的id
    private String resultUrl; // 人脸拍照/验证返回的url
    /**
     * Stays null until a successful JSAPI result. While null, showPopupWindow reports failure to
     * the callback.
     */
    private Integer statusCode; // 人脸拍照/验证返回的status值
    private boolean isMock; // 是否mock打卡
    private String spaceTitle; // 弹窗的title
    private boolean needBeauty; // 是否需要自动美颜
    private boolean needFacePose; // 是否需要舒张
    private DetectObject.Stickers stickers; // 传入的水印
    /**
     * Set by showNotifyObject. showPopupWindow checks it only when no confirm request is pending.
     */
    private boolean notifyShown = false; // 展示本地通知
    private PopupWindowParams notifyObject = null; // 本地弹窗
    /**
     * Takes priority over every other outcome in showPopupWindow.
     */
    private boolean hasPendingRequest = false; // 是否有尚未提交的请求
    private CheckConfirmRequest pendingRequest = null; // 等待提交的请求
    /**
     * Set when the face pose flow starts and handed on with the broadcast result.
     */
    private long startTime; // 开启人脸识别的时间
    private FaceSettingInfo faceSettingInfo; // 人脸识别的配置
    private FaceFragmentSetting fragmentSetting; // 人脸识别的配置
    /**
     * Null until initData succeeds; the retry listener and the face pose flow reuse this model.
     */
    BleCheckFaceModel checkFaceModel; // 原始入参
    /**
     * Both are set only by faceReceiver; showPopupWindow forwards the intent when no request or
     * popup is pending.
     */
    Intent receivedIntent;
    boolean receivedBroadcast = false;
    /**
     * Once true, onClose no longer finishes the view. Nothing in this class sets it back to false.
     */
    private boolean facePoseNeeded = false;

    /**
     * Does nothing before initData sets the model. Otherwise it calls increaseRetryCount on the
     * model and asks BleCheckManager to show the face window again with that same model.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkFaceModel != null) {
                checkFaceModel.increaseRetryCount();
                BleCheckManager.getInstance().showFaceRecognizeWindow(checkFaceModel);
            }
        }
    };

    /**
     * Attached to every failure popup. Dismissal broadcasts a failure status with a null URL for
     * the stored callbackId.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            BleCheckManager.sendFaceDetectBroadcast(null, callbackId, EnumBlePhotoStatus.FACE_RECOGNITION_FAIL.getValue());
        }
    };

    public FaceRecognitionFloatPresenter(@NonNull FaceRecognitionContract.FaceRecognitionView view) {
        this.view = view;
        activity = view.getActivity();
    }

    /**
     * Returns false when the extra is missing or not a BleCheckFaceModel, or when deviceUid,
     * timestamp or hasFace cannot be parsed. Fields copied before the failing step stay set.
     */
    @Override
    public boolean initData(Intent intent) {
        Serializable serializable = null;
        // An exception here is logged and leaves serializable null, which then fails the
        // instanceof check.
        try {
            serializable = intent.getSerializableExtra("intent_key_check_in_face_recognition");
        } catch (Exception e) {
            Logger4.log("Beacon", "FaceRecognitionFloatPresenter", "initData getSerializableExtra exception:" + CommonUtils.getStackMsg(e));
        }
        if (serializable instanceof BleCheckFaceModel) {
            checkFaceModel = (BleCheckFaceModel) serializable;
            bluetoothToken = checkFaceModel.bluetoothToken;
            corpId = checkFaceModel.corpId;
            groupId = checkFaceModel.groupId;
            userId = checkFaceModel.userId;
            checkWay = checkFaceModel.checkWay;
            windowType = checkFaceModel.windowType;
            callbackId = checkFaceModel.callbackId;
            isMock = checkFaceModel.isMock;
            spaceTitle = checkFaceModel.spaceTitle;
            // Both strings must parse as longs; for example, a null or empty value rejects the
            // whole intent.
            try {
                deviceUid = Long.parseLong(checkFaceModel.deviceUid);
                timestamp = Long.parseLong(checkFaceModel.timestamp);
            } catch (Exception e) {
                Logger4.log("Beacon", "FaceRecognitionFloatPresenter", "initData formatException");
                return false;
            }
            String hasFaceFromModel = checkFaceModel.hasFace;
            // Only "true" or "false", in any letter case, is accepted; any other value, including
            // null, rejects the intent.
            if (Boolean.FALSE.toString().equalsIgnoreCase(hasFaceFromModel)) {
                hasFace = false;
            } else if (Boolean.TRUE.toString().equalsIgnoreCase(hasFaceFromModel)) {
                hasFace = true;
            } else {
                Logger4.log("Beacon", "FaceRecognitionFloatPresenter", "initData hasFace formatException");
                return false;
            }
            needBeauty = checkFaceModel.needBeauty;
            needFacePose = checkFaceModel.needFacePose;
            // Stickers are optional. A failed read leaves them null and initialisation carries on.
            try {
                stickers = intent.getParcelableExtra("intent_key_check_in_face_watermark");
            } catch (Exception e) {
                stickers = null;
                Logger4.log("Beacon", "FaceRecognitionFloatPresenter", "initData get stickers exception:"
                    + CommonUtils.getStackMsg(e));
            }
            // Settings for the first attempt carry no after-record tip.
            initFaceSettings(false);
            return true;
        }
        Logger4.log("Beacon", "FaceRecognitionFloatPresenter", "!(serializable instanceof BleCheckFaceModel)");
        return false;
    }

    @Override
    public String getSpaceTitle() {
        return spaceTitle;
    }

    /**
     * Rebuilds both setting objects from the current fields, so a call after hasFace changes
     * switches the next fragment's mode.
     */
    private void initFaceSettings(boolean isAfterRecorded) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        String cameraFacing = "front";
        int faceMagic = needBeauty ? 1 : 0;
        String from = "employee";
        faceSettingInfo = new FaceSettingInfo();
        // Mode is 1 when a face is already stored, otherwise 0.
        faceSettingInfo.mode = hasFace ? 1 : 0;
        faceSettingInfo.cameraFacing = cameraFacing;
        faceSettingInfo.corpId = corpId;
        faceSettingInfo.deviceUid = String.valueOf(deviceUid);
        faceSettingInfo.targetUserId = userId;
        faceSettingInfo.groupId = groupId;
        faceSettingInfo.faceMagic = faceMagic;
        faceSettingInfo.settingMode = 0;
        faceSettingInfo.from = from;
        faceSettingInfo.mStickers = stickers;
        faceSettingInfo.disablePoseFromServer = false;
        faceSettingInfo.isMock = isMock;
        faceSettingInfo.needFacePose = needFacePose;

        fragmentSetting = new FaceFragmentSetting();
        fragmentSetting.needFaceInfoTips = true;
        // The fragment is 145dp wide inside a parent that spans the screen width less 25dp. The
        // camera preview is fixed at 1280 by 720.
        fragmentSetting.width = AppUtils.dp2px(activity, 145.0F);
        fragmentSetting.parentWidth = dm.widthPixels - AppUtils.dp2px(activity, 25.0F);
        fragmentSetting.previewWidth = 1280;
        fragmentSetting.previewHeight = 720;
        // The recognition tip text is set only after a first face has been recorded; otherwise it
        // stays null.
        fragmentSetting.faceInfoTips = isAfterRecorded ? activity.getString(
            R.string.dt_device_bluetooth_attendance_record_recognition) : null;
    }

    /**
     * Uses the settings built by initFaceSettings; before initData runs, both are null.
     */
    @Override
    public Fragment createFragment() {
        return FaceBoxInterface.getInstance().createFaceCameraFragment(faceSettingInfo, fragmentSetting);
    }

    @Override
    public void onClose() {
        // 需要脸部舒张时不直接结束
        if (!facePoseNeeded) {
            // Skipped once the face pose flow has started, so the window stays open until the
            // broadcast result is handled.
            view.finish();
        }
    }

    /**
     * Exactly one outcome is delivered, in this order: the pending confirm request, then the
     * stored popup, then the face pose broadcast, then a statistics report when there is no
     * callback, else the JSAPI broadcast. After that, any registered receiver is unregistered.
     */
    @Override
    public void showPopupWindow() {
        if (hasPendingRequest) { // 有待提交的请求
            BleCheckManager.getInstance().bluetoothCheckConfirm(pendingRequest);
        } else if (notifyShown) { // 当前有提示框需要展示
            // A set flag with no stored popup only logs; nothing is shown.
            if (notifyObject == null) {
                Logger4.log("Beacon", "FaceRecognitionFloatPresenter", "realShowPopupWindow bleCheckNotifyObject is null");
            } else {
                Logger4.log("Beacon", "FaceRecognitionFloatPresenter", "realShowPopupWindow title:" + notifyObject.iconUrl);
                BleCheckManager.getInstance().showBleCheckPopupWindow(notifyObject, 0L, "2");
            }
        } else if (receivedBroadcast) { // 收到了重新拉起人脸识别的广播
            // Passes the start time recorded in onNeedFacePose with the received intent and model.
            BleCheckManager.getInstance().handleFacePoseResult(receivedIntent, checkFaceModel, startTime);
        } else if (TextUtils.isEmpty(callbackId)) { // 没有callbackId，只上报埋点
            // With no callback and no other outcome, only the "2" result is reported, and only for
            // real check-ins.
            if (!isMock) {
                AttendanceStats.reportFaceResult(checkWay, "2", windowType);
            }
        } else {
            // 把结果回传给JSAPI
            BleCheckManager.sendFaceDetectBroadcast(resultUrl, callbackId, statusCode == null ? EnumBlePhotoStatus.FACE_RECOGNITION_FAIL.getValue() : statusCode.intValue());
        }
        // The receiver exists only when onNeedFacePose ran.
        if (faceReceiver != null) {
            activity.unregisterReceiver(faceReceiver);
        }
    }

    /**
     * Records the success and asks the view to update. The outcome is delivered later by
     * showPopupWindow, or in the capture-mode path below, after a delay.
     */
    @Override
    public void onDataReceived(final String faceValue) {
        Logger4.log("Beacon", "FaceRecognitionFloatPresenter", "onDataReceived hasFace:" + hasFace + ", result:" + (faceValue == null ? "" : faceValue));
        String ret = faceValue;
        // A null value stays null. If conversion fails, the raw media id is used as the URL.
        if (faceValue != null) {
            try {
                ret = MediaIdManager.convertToUrl(faceValue);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
        }

        // A success is reported with "0". Timing data is committed only when a model is present.
        if (!isMock) {
            AttendanceStats.reportFaceResult(checkWay, "0", windowType);
            if (checkFaceModel != null) {
                RuntimeStatistics.doCommitBleFacePerformanceSuccess(hasFace, checkFaceModel.startFaceTime,
                    checkFaceModel.getRetryCount());
            }
        }

        // With a JSAPI callback, only the URL and the success code are stored; showPopupWindow
        // broadcasts them.
        if (!TextUtils.isEmpty(callbackId)) { // JSAPI
            resultUrl = ret;
            statusCode = EnumBlePhotoStatus.FACE_RECOGNITION_SUCCESS.getValue();
            view.updateView();
        } else {
            // Without a callback, the result becomes a confirm request built from the fields
            // copied in initData.
            final CheckConfirmRequest request = new CheckConfirmRequest();
            request.userId = userId;
            request.corpId = corpId;
            request.deviceUid = deviceUid;
            request.timestamp = timestamp;
            request.faceUrl = ret;
            request.bluetoothToken = bluetoothToken;
            // In verify mode, the request is queued for showPopupWindow straight away.
            if (hasFace) {
                showPendingRequest(request);
            } else {
                // After a first capture, a face is now stored. Both the model and the field change
                // only when a model exists, so a retry from the model also starts in verify mode.
                if (checkFaceModel != null) {
                    checkFaceModel.hasFace = Boolean.TRUE.toString();
                    hasFace = true;
                }
                // Rebuilt settings add the after-record tip for the next fragment.
                initFaceSettings(true);

                // With the feature flag on, the request is queued after one second; with it off,
                // no request is queued.
                if (BeaconFeatureFlags.isBleCheckAfterRecordEnabled()) {
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPendingRequest(request);
                        }
                    }, 1 * 1000); // 延迟一秒弹出
                } else {
                    view.isAlive();
                }
            }
        }
    }

    /**
     * Reports "1" for real check-ins, then builds a failure popup whose texts depend on the mode
     * and the code. All popups share the same duration, extras, warning icon, dismiss listener,
     * subtitle and footer.
     */
    @Override
    public void onException(String exceptionCode, String exceptionMsg) {
        Logger4.log("Beacon", "FaceRecognitionFloatPresenter", "onException hasFace:" + hasFace + ", code:" + exceptionCode + ", msg:" + exceptionMsg);
        if (!isMock) {
            AttendanceStats.reportFaceResult(checkWay, "1", windowType);
            RuntimeStatistics.doCommitBleFacePerformanceFailed(hasFace, exceptionCode);
        }
        // Verify mode: each case attaches the retry listener, and the null-code branch matches the
        // default case.
        if (hasFace) {
            PopupWindowParams bwp = new PopupWindowParams();
            bwp.durationSeconds = 1;
            bwp.extraArgs = buildExtension();
            bwp.iconId = R.string.icon_warn_fill;
            bwp.iconColorId = R.color.ui_common_red1_color;
            bwp.dismissListener = dismissListener;
            bwp.subTitle = "action_ble_face_detected";
            bwp.footerText = callbackId;

            // A switch on a null String throws NullPointerException, so a null code is sent to the
            // else branch instead.
            if (exceptionCode != null) {
                switch (exceptionCode) {
                    case "3":
                        bwp.iconUrl = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_recognition_fail_conflict);
                        bwp.corpId = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_re_enter_short);
                        bwp.settingsText = ResourceUtils.getString(R.string.dt_common_i_know);
                        bwp.actionText = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_retry_now);
                        bwp.confirmClickListener = retryClickListener;
                        break;
                    case "detect_face_pose_fail":
                        // Marks the model so that a retry through retryClickListener asks for face
                        // pose; this case dereferences checkFaceModel.
                        checkFaceModel.needFacePose = true;
                        bwp.iconUrl = ResourceUtils.getString(R.string.dt_facebox_face_recognition_fail);
                        bwp.corpId = ResourceUtils.getString(R.string.dt_facebox_recognize_failed_retry_please);
                        bwp.settingsText = ResourceUtils.getString(R.string.at_cancel);
                        bwp.actionText = ResourceUtils.getString(R.string.at_try_again);
                        bwp.confirmClickListener = retryClickListener;
                        break;
                    case "detect_timeout":
                        bwp.iconUrl = ResourceUtils.getString(R.string.dt_facebox_face_recognition_fail);
                        bwp.corpId = ResourceUtils.getString(R.string.dt_facebox_recognize_failed_retry_please);
                        bwp.settingsText = ResourceUtils.getString(R.string.at_cancel);
                        bwp.actionText = ResourceUtils.getString(R.string.at_try_again);
                        bwp.confirmClickListener = retryClickListener;
                        break;
                    default:
                        bwp.iconUrl = ResourceUtils.getString(R.string.dt_facebox_face_recognition_fail);
                        bwp.corpId = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_check_network);
                        bwp.actionText = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_retry_now);
                        bwp.confirmClickListener = retryClickListener;
                        break;
                }
            } else {
                bwp.iconUrl = ResourceUtils.getString(R.string.dt_facebox_face_recognition_fail);
                bwp.corpId = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_check_network);
                bwp.actionText = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_retry_now);
                bwp.confirmClickListener = retryClickListener;
            }
            showNotifyObject(bwp);
        } else {
            PopupWindowParams bwp = new PopupWindowParams();
            bwp.durationSeconds = 1;
            bwp.extraArgs = buildExtension();
            bwp.iconId = R.string.icon_warn_fill;
            bwp.iconColorId = R.color.ui_common_red1_color;
            bwp.dismissListener = dismissListener;
            bwp.subTitle = "action_ble_face_detected";
            bwp.footerText = callbackId;

            // Capture mode: the conflict and timeout codes use exceptionMsg as the text placed in
            // iconUrl. The conflict popup has no retry listener.
            if ("dido_face_feature_conflict".equals(exceptionCode)) {
                bwp.iconUrl = exceptionMsg;
                bwp.corpId = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_re_enter_short);
                bwp.actionText = ResourceUtils.getString(R.string.dt_common_i_know);
            } else if ("record_timeout".equals(exceptionCode)) {
                bwp.iconUrl = exceptionMsg;
                // Line breaks in the tip become commas so it shows as one line.
                bwp.corpId = ResourceUtils.getString(R.string.dt_facebox_record_timeout_msg_tips).replace("\n", ",");
                bwp.actionText = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_retry_now);
                bwp.confirmClickListener = retryClickListener;
            } else {
                bwp.iconUrl = ResourceUtils.getString(R.string.atm_face_scan_failed);
                bwp.corpId = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_check_network);
                bwp.actionText = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_retry_now);
                bwp.confirmClickListener = retryClickListener;
            }
            showNotifyObject(bwp);
        }
    }

    /**
     * 需要舒张时上报埋点并重新拉起人脸识别
     */
    @Override
    public void onNeedFacePose() {
        // Stores the request for a later outcome rather than finishing the window.
        Logger4.log("Beacon", "FaceRecognitionFloatPresenter", "onNeedFacePose");
        // Keeps onClose from finishing the view while the face pose flow runs.
        facePoseNeeded = true;
        if (!isMock) {
            AttendanceStats.reportFaceResult(checkWay, "3", windowType);
        }

        // Stores the broadcast intent and asks the view to update, so showPopupWindow can forward
        // it.
        faceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receivedBroadcast = true;
                receivedIntent = intent;
                view.updateView();
                view.updateView();
            }
        };
        // Registered before dealFacePose starts, so a result broadcast sent in response is not
        // missed.
        activity.registerReceiver(faceReceiver, BleCheckManager.getInstance().getFacePoseFilter());

        // The same start time goes to dealFacePose now and to handleFacePoseResult later.
        startTime = System.currentTimeMillis();
        BleCheckManager.dealFacePose(activity, checkFaceModel, stickers, startTime);
    }

    /**
     * Null until onNeedFacePose; showPopupWindow unregisters it.
     */
    private BroadcastReceiver faceReceiver; // 广播接收器：重新拉起人脸识别

    /**
     * 上报失败时弹窗展现埋点
     */
    @Override
    public void reportPopupShow() {
        // Mock check-ins skip this report, like every other statistics call here.
        if (!isMock) {
            CallbackProxyFactory.getInstance().ctrlClicked("swork", "oa_cloud_attendance_face_popup_window_show", AttendanceStats.doubleArgs(checkWay, windowType));
        }
    }

    /**
     * Builds a new map for each popup. Values can be null if initData did not set them, which
     * HashMap accepts.
     */
    private Map<String, String> buildExtension() {
        Map<String, String> extension = new HashMap<String, String>();
        extension.put("checkWay", checkWay);
        extension.put("windowType", windowType);
        return extension;
    }

    /**
     * A later popup replaces any earlier one. It is shown only if no confirm request is pending
     * when showPopupWindow runs.
     */
    private void showNotifyObject(final PopupWindowParams bwp) {
        notifyShown = true;
        notifyObject = bwp;
        view.updateView();
    }

    /**
     * A later request replaces any earlier one; showPopupWindow submits it ahead of any popup.
     */
    void showPendingRequest(final CheckConfirmRequest request) {
        hasPendingRequest = true;
        pendingRequest = request;
        view.updateView();
    }
}

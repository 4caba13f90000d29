/*
 * Shows one attendance popup window at a time over the foreground activity, and runs a face-check
 * flow whose result comes back as a broadcast. showBleCheckPopupWindow drops expired or
 * lower-priority requests, then builds and shows the window on the main handler, fading out any
 * window still visible. showFaceRecognizeWindow either starts face detection directly and waits
 * for a face-detected broadcast, or navigates to a popup page. handleFacePoseResult matches that
 * broadcast to the pending request by its start timestamp, then confirms the check, reports
 * success by broadcast, or shows a failure popup whose retry button re-enters
 * showFaceRecognizeWindow.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.facebox.enumerate.EnumBlePhotoStatus;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.dingtalk.facebox.model.DetectResult;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.model.BleCheckFaceModel;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.alibaba.wukong.auth.AuthService;
import com.pnf.dex2jar9;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 面向 ui & etc
 */
public class BleCheckManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile BleCheckManager instance;
    /**
     * Compared only while a window is showing, so a stale value left after a dismiss does not
     * block the next request.
     */
    private int currentPriority = 0; // 当前弹窗优先级
    /**
     * Start time of the request whose window was last shown; a delayed dismiss closes the window
     * only if this still matches its own start time.
     */
    long popupShowTime;
    /**
     * The single current window, replaced on every successful show.
     */
    BleCheckPopupWindow popupWindow;

    private BleCheckManager() {
    }

    /**
     * Lazy singleton: the outer null check skips locking once the instance exists, and the inner
     * check stops two threads from both constructing it.
     */
    public static BleCheckManager getInstance() {
        if (instance == null) {
            synchronized (BleCheckManager.class) {
                if (instance == null) {
                    instance = new BleCheckManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用于显示蓝牙打卡弹窗
     * 请务必注意：duration<=0时，依赖使用者 dismissBleCheckPopupWindow 关闭弹窗
     * @param bleCheckNotifyObject 参数构建见 {@link PopupWindowParams}
     * @param duration 显示时长
     * @param windowResultType 统计用的弹窗结果类型
     */
    public final void showBleCheckPopupWindow(final PopupWindowParams bleCheckNotifyObject
            , final long duration, final String windowResultType) {
        // With no params there is no callback id to report to, so the call only logs and returns.
        if (bleCheckNotifyObject == null) {
            LogUtil.log("Beacon", "BleCheckPopupWindowHelper",
                    "[Beacon] [Popup] showBleCheckPopupWindow bleCheckNotifyObject == null");
            return;
        }
        // Null when nothing is in front, when the activity's notification meta-data is not 1, when
        // no user is logged in, or when the screen is landscape.
        final Activity activity = getTopActivity();
        if (activity == null) {
            LogUtil.log("Beacon", "BleCheckPopupWindowHelper", "[Beacon] [Popup] showBleCheckPopupWindow activity == null");

            // A broadcast goes out only if the params are marked as a face-detect popup; see
            // sendPopupStatusBroadcast.
            sendPopupStatusBroadcast(bleCheckNotifyObject,
                    EnumBlePhotoStatus.FACE_POPUP_WINDOW_SHOW_FAIL_INVALID_ACTIVITY);

            return;
        }

        Map<String, String> extension = bleCheckNotifyObject.extraArgs;
        // 推送过期时间
        if (extension != null) {
            // A missing or unparsable value becomes 0 through the toLong default before the expiry
            // check.
            String pushExpireTimestampStr = extension.get("pushExpireTimestamp");
            long pushExpireTimestamp = ConvertUtil.toLong(pushExpireTimestampStr, 0L);
            boolean expired = ExpiryChecker.isExpired(pushExpireTimestamp);
            // An expired push is dropped silently, with no status broadcast and no statistics.
            if (expired) {
                return;
            }
        }

        // durationSeconds doubles as the priority. If a visible window has 5 and a new request has
        // 1, the new one is refused; an equal or higher value replaces it.
        int priority = bleCheckNotifyObject.durationSeconds;
        if (popupWindow != null && popupWindow.isShowing() && priority < currentPriority) {
            LogUtil.log("Beacon", "BleCheckPopupWindowHelper",
                    AppStringUtils.concat("[Beacon] [Popup] showBleCheckPopupWindow priority < currentPriority priority:",
                            String.valueOf(priority), "; currentPriority", String.valueOf(currentPriority)));

            sendPopupStatusBroadcast(bleCheckNotifyObject,
                    EnumBlePhotoStatus.FACE_POPUP_WINDOW_SHOW_FAIL_LOW_PRIORITY);

            return;
        }
        // Set before the window is actually shown, because the show step below is only posted.
        currentPriority = priority;
        // Acts as the identity of this request for the delayed dismiss.
        final long showTime = System.currentTimeMillis();
        //超时则关闭弹窗
        if (duration > 0) {
            // Runs duration ms later. If a newer request has been shown by then, popupShowTime
            // differs and the newer window stays open. When duration is 0 or less, no timer is
            // set.
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dex2jar9.b(dex2jar9.a() ? 1 : 0);
                    if (showTime == popupShowTime) {
                        dismissBleCheckPopupWindow();
                    }
                }
            }, duration);
        }

        // The window is built and shown on the main handler, so this method returns before it is
        // visible, and popupShowTime changes only inside this runnable.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                //在显示新的弹窗前，先把旧的弹窗消失
                fadeOutPopupWindow();

                // The field mapping is kept as written: titleText takes iconUrl and messageText
                // takes corpId, and showFacePoseFailure relies on this by putting its title and
                // message strings in those params.
                popupWindow = new BleCheckPopupWindow(activity);
                popupWindow.headerText = bleCheckNotifyObject.headerText;
                popupWindow.titleText = bleCheckNotifyObject.iconUrl;
                popupWindow.descriptionText = bleCheckNotifyObject.descriptionText;
                popupWindow.titleType = bleCheckNotifyObject.titleType;
                popupWindow.messageText = bleCheckNotifyObject.corpId;
                popupWindow.closable = bleCheckNotifyObject.closable;
                //图标值以及颜色
                int iconId = bleCheckNotifyObject.iconId;
                int iconColorId = bleCheckNotifyObject.iconColorId;
                popupWindow.iconId = iconId;
                popupWindow.iconColorId = iconColorId;

                //按钮操作的接口
                popupWindow.setButton(bleCheckNotifyObject.settingsText, bleCheckNotifyObject.closeClickListener)
                        .setConfirmButton(bleCheckNotifyObject.actionText, bleCheckNotifyObject.confirmClickListener)
                        .setButton(bleCheckNotifyObject.autoDismiss,
                                bleCheckNotifyObject.actionClickListener).actionListener = bleCheckNotifyObject.actionListener;
                //弹窗消失回调
                popupWindow.setOnDismissListener(bleCheckNotifyObject.dismissListener);
                // Shown only after every text, icon, button and dismiss listener has been set on
                // the new window.
                popupWindow.show();
                LogUtil.log("Beacon", "BleCheckPopupWindowHelper",
                        "[Beacon] [Popup] showBleCheckPopupWindow show success");

                // Stamped after show, so the timer scheduled for this request matches only this
                // window.
                popupShowTime = showTime;
            }
        });

        // 日志统计
        Map<String, String> extraArgs = bleCheckNotifyObject.extraArgs;
        // Statistics are sent only when extraArgs exist; a missing checkWay or windowType key is
        // stored as null.
        if (extraArgs != null) {
            String checkWay = extraArgs.get("checkWay");
            String windowType = extraArgs.get("windowType");

            Map<String, String> map = new HashMap<String, String>(3);
            map.put("d0", windowResultType);
            map.put("d1", checkWay);
            map.put("d2", windowType); //弹窗类型
            CallbackProxyFactory.getStatistics().ctrlClicked("swork",
                    "oa_cloud_attendance_popup_window_show", map);
        }
    }

    /**
     * 人脸识别弹窗
     */
    public final void showFaceRecognizeWindow(BleCheckFaceModel bleCheckFaceModel) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // A null model returns without any broadcast.
        if (bleCheckFaceModel == null) {
            LogUtil.log("Beacon", "BleCheckPopupWindowHelper",
                    "[Beacon] [Popup] showFaceRecognizeWindow bleCheckFaceModel == null");
            return;
        }

        final Activity activity = getTopActivity();
        // Needs a FragmentActivity; a null activity also fails this check, and the failure is
        // reported to the model's callbackId.
        if (!(activity instanceof FragmentActivity)) {
            LogUtil.log("Beacon", "BleCheckPopupWindowHelper", "[Beacon] [Popup] showFaceRecognizeWindow activity == null");
            EnumBlePhotoStatus status = EnumBlePhotoStatus.FACE_POPUP_WINDOW_SHOW_FAIL_INVALID_ACTIVITY;
            sendFaceDetectBroadcast(null, bleCheckFaceModel.callbackId, status.getValue());

            return;
        }
        //在显示新的弹窗前，先把旧的弹窗消失
        if (popupWindow != null && popupWindow.isShowing()) {
            fadeOutPopupWindow();
        }

        DetectObject.Stickers stickers = buildStickers(bleCheckFaceModel);
        // Overwrites the requested flag with the face library's decision, so a retry through the
        // failure popup reuses the adjusted value.
        bleCheckFaceModel.needFacePose = FaceBoxInterface.getInstance().isFacePoseEnabled(bleCheckFaceModel.needFacePose);

        // The direct detection path runs only when a face pose is needed and the config flag,
        // which defaults to false, is off; otherwise the flow navigates to the popup page.
        if (bleCheckFaceModel.needFacePose &&
                !ConfigInterface.getInstance().getBoolean(ConfigKey.SWORK_FACE_POSE_ENABLE_USE_BLINKED_STATUS, false)) {
            // The receiver is created and registered once, then reused by later requests.
            if (facePoseReceiver == null) {
                facePoseReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        dex2jar9.b(dex2jar9.a() ? 1 : 0);
                        // Reads the pending model and start time when the broadcast arrives, then
                        // clears the model, so a duplicate broadcast reaches handleFacePoseResult
                        // with null and is ignored.
                        handleFacePoseResult(intent, pendingFaceModel, facePoseStartTime);
                        pendingFaceModel = null;
                    }
                };
                // A registration failure is only logged. facePoseReceiver stays non-null, so later
                // calls do not try to register it again.
                try {
                    // The face box sends its result from this app, so other apps' broadcasts are
                    // kept out from API 33, where RECEIVER_NOT_EXPORTED exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        AppContextHolder.getInstance().getContext().registerReceiver(facePoseReceiver, getFacePoseFilter(), Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        AppContextHolder.getInstance().getContext().registerReceiver(facePoseReceiver, getFacePoseFilter());
                    }
                } catch (Exception e) {
                    LogUtil.log("lightapp", "BleCheckPopupWindowHelper"
                            , CommonUtils.getAppendString("[Beacon] [Popup] registerFacePoseBroadcastReceiver exception:"
                            , CommonUtils.getStackMsg(e)));
                }
            }
            // Stored before detection starts so the result broadcast can find it; the start time
            // is the key the result is matched on.
            pendingFaceModel = bleCheckFaceModel;
            facePoseStartTime = System.currentTimeMillis();
            dealFacePose(activity, bleCheckFaceModel, stickers, facePoseStartTime);
        } else {
            if (activity != null) {
                // Hands the model and stickers to the popup page through the intent rewriter.
                CallbackProxyFactory.getNavigator(activity).to("https://qr.app.example/attendance/popup"
                        , new FacePopupIntentRewriter(bleCheckFaceModel, stickers));
            }
        }

    }

    /**
     * Start time of the face detection in progress; handleFacePoseResult ignores any result
     * carrying a different value.
     */
    long facePoseStartTime;
    /**
     * Request waiting for the face-pose broadcast; null once a result has been handled.
     */
    BleCheckFaceModel pendingFaceModel;
    private BroadcastReceiver facePoseReceiver;
    private IntentFilter facePoseFilter;

    /**
     * Builds the overlay text for the face photo. The timestamp string is read as epoch
     * milliseconds; 0 or an unparsable value leaves time and date unset.
     */
    public static DetectObject.Stickers buildStickers(BleCheckFaceModel bleCheckFaceModel) {
        if (bleCheckFaceModel == null) {
            return null;
        }

        DetectObject.Stickers stickers = new DetectObject.Stickers();
        long timestamp = ConvertUtil.toLong(bleCheckFaceModel.timestamp, 0L);
        if (timestamp > 0) {
            Date curDate = new Date(timestamp);
            // Both formats use the device's default time zone and locale, giving a 24-hour time
            // such as 09:05.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd");
            stickers.time = format.format(curDate); // 时间
            stickers.dateWeather = dateFormatter.format(curDate); // 日期
        }
        stickers.username = bleCheckFaceModel.userName;// 用户姓名
        // The address sticker shows the device name.
        stickers.address = bleCheckFaceModel.deviceName;
        return stickers;
    }

    /**
     * 关闭弹窗
     */
    public final void dismissBleCheckPopupWindow() {
        // Closes at once with no fade; it does nothing if no window is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 弹窗渐隐消失
     */
    public final void fadeOutPopupWindow() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (popupWindow != null && popupWindow.isShowing()) {
            // Kept in a local so the fade listener acts on this window even after popupWindow is
            // reassigned by a newer show.
            BleCheckPopupWindow window = popupWindow;
            window.setAnimationStyle(-1);
            // Fades the content view from opaque to transparent over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(window.contentView, "alpha", new float[]{1.0F, 0.0F});
            animator.addListener(new PopupFadeOutListener(window));
            animator.setDuration(300L);
            animator.start();
        }
    }

    private void sendPopupStatusBroadcast(@NonNull PopupWindowParams bleCheckNotifyObject,
            @NonNull EnumBlePhotoStatus photoStatus) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // subTitle carries the action marker and footerText carries the callback id, as set by
        // showFacePoseFailure; popups without this marker send nothing.
        String intentAction = bleCheckNotifyObject.subTitle;
        if (!TextUtils.isEmpty(intentAction) && "action_ble_face_detected".equals(intentAction)) {
            sendFaceDetectBroadcast(null, bleCheckNotifyObject.footerText, photoStatus.getValue());
        }
    }

    /**
     * 获取当前可显示弹窗activity
     * @return activity 返回空 表示当前不能显示弹窗
     */
    private static Activity getTopActivity() {
        //当前在前台
        ActivityStackManager.getInstance();
        // Popups appear only over the activity currently in front.
        Activity topActivity = ActivityStackManager.getCurrentActivity();
        if (topActivity != null) {
            //推送弹窗开关
            int pushSwitch = 1;
            try {
                //0：不显示，1：显示
                PackageManager packageManager = topActivity.getPackageManager();
                ComponentName componentName = topActivity.getComponentName();
                ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                if (activityInfo != null && activityInfo.metaData != null) {
                    pushSwitch = activityInfo.metaData.getInt("com.alibaba-inc.ding.notification.enabled", 1);
                    LogUtil.log("Beacon", "BleCheckPopupWindowHelper",
                            "[Beacon] [Popup] getTopActivity notification.enabled:" + pushSwitch);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup failure is only printed, and pushSwitch stays 1.
                e.printStackTrace();
            }

            // Any meta-data value other than 1 blocks popups for this activity.
            if (1 == pushSwitch) {
                // An open id of 0 or less is taken to mean the user is not logged in.
                if (AuthService.getInstance().getOpenId() <= 0) {
                    //未登陆IM
                    LogUtil.log("Beacon", "BleCheckPopupWindowHelper", "[Beacon] [Popup] getTopActivity getOpenId <= 0");
                    return null;
                }

                // Landscape screens get no popup; each configuration access is null-checked first.
                if (topActivity.getResources() != null && topActivity.getResources().getConfiguration() != null &&
                        topActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LogUtil.log("Beacon", "BleCheckPopupWindowHelper", "[Beacon] [Popup] getTopActivity ORIENTATION_LANDSCAPE");
                    topActivity = null;
                }
                return topActivity;
            }
        }
        return null;
    }

    /**
     * Starts face detection for the model. The timestamp is stored as startTimestamp so that the
     * result can be matched in handleFacePoseResult.
     */
    public static void dealFacePose(Activity activity, BleCheckFaceModel bleCheckFaceModel, DetectObject.Stickers stickers, long timestamp) {
        if (activity == null) {
            LogUtil.log("lightapp", "BleCheckPopupWindowHelper", "[Beacon] [Popup] dealFacePose activity == null");
            return;
        }

        if (bleCheckFaceModel == null) {
            LogUtil.log("lightapp", "BleCheckPopupWindowHelper", "[Beacon] [Popup] dealFacePose bleCheckFaceModel == null");
            return;
        }

        DetectObject detectObject = new DetectObject();
        detectObject.userId = bleCheckFaceModel.userId;
        detectObject.corpId = bleCheckFaceModel.corpId;
        detectObject.stickers = stickers;
        detectObject.groupId = bleCheckFaceModel.groupId;
        detectObject.needBeauty = bleCheckFaceModel.needBeauty;
        detectObject.cameraDevice = 1;
        detectObject.mode = 1;

        // Must equal facePoseStartTime, or handleFacePoseResult drops the result.
        detectObject.startTimestamp = timestamp;
        FaceBoxInterface.getInstance().startFaceDetect(activity, detectObject);
    }


    /**
     * Sends the check confirmation and reports only problems: a failure message, a network error
     * when the response is null, or an exception reason. Success shows nothing.
     */
    public final void bluetoothCheckConfirm(CheckConfirmRequest request) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (request == null) {
            LogUtil.log("lightapp", "BleCheckPopupWindowHelper"
                    , "[Beacon] [Popup] bluetoothCheckConfirm request model is null");
            return;
        }
        LogUtil.log("lightapp", "BleCheckPopupWindowHelper", "[Beacon] [Popup] realBluetoothCheckConfirm corpId:" + request.corpId);

        AttendanceBeaconManager.InstanceHolder.INSTANCE.bluetoothCheckConfirm2(request, new AsyncCallback() {

            @Override
            public void onDataReceived(Object o) {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                CheckConfirmResponse response = (CheckConfirmResponse) o;
                if (response != null) {
                    // A missing or unparsable success value counts as false, but a toast appears
                    // only when the server also sent a message.
                    if (!ConvertUtil.toBoolean(response.success, false) && !TextUtils.isEmpty(response.message)) {
                        UiUtils.showToast(response.message);
                    }
                } else {
                    UiUtils.showToast(R.string.dt_oa_attend_assist_networkexception);
                }
            }

            @Override
            public void onProgress(Object o, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                // Shows the reason text exactly as received.
                UiUtils.showToast(reason);
            }
        });
    }

    /**
     * Created on first use and then shared, both for registration and as the action that
     * handleFacePoseResult checks.
     */
    public final IntentFilter getFacePoseFilter() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (facePoseFilter == null) {
            facePoseFilter = new IntentFilter("action_face_box_face_detected");

        }
        return facePoseFilter;
    }

    /**
     * Handles only face-detected intents for the current request. It turns a success status into a
     * confirmation or a callback broadcast, and anything else into a failure popup.
     */
    public final void handleFacePoseResult(Intent intent, BleCheckFaceModel bleCheckFaceModel, long facePoseStartTime) {
        if (intent == null || bleCheckFaceModel == null) {
            return;
        }

        String action = intent.getAction();
        if ("action_face_box_face_detected".equals(action)) {
            // A missing extra gives -1, which never equals a start time read from the clock, so
            // such intents are ignored.
            long startTimestamp = intent.getLongExtra("intent_key_face_box_face_pose_start_timestamp", -1L);
            // 只处理本次发起的人脸检测结果
            if (facePoseStartTime != startTimestamp) {
                return;
            }

            Serializable serializable = intent.getSerializableExtra("intent_key_face_box_face_detect_result");
            String errorCode = intent.getStringExtra("intent_key_face_box_face_pose_error_code");

            if (serializable instanceof DetectResult) {
                DetectResult detectResult = (DetectResult) serializable;
                // Status values 1 and 3 are taken as success; every other value shows a failure
                // with the fixed code "10001".
                switch (detectResult.photoStatus) {
                    case 1:
                    case 3:
                        CheckConfirmRequest request = new CheckConfirmRequest();
                        request.corpId = bleCheckFaceModel.corpId;
                        request.userId = bleCheckFaceModel.userId;
                        // Device uid and timestamp fall back to 0 when they cannot be parsed.
                        request.deviceUid = ConvertUtil.toLong(bleCheckFaceModel.deviceUid, 0L);
                        request.timestamp = ConvertUtil.toLong(bleCheckFaceModel.timestamp, 0L);
                        request.photoUrl = detectResult.url;
                        request.bluetoothToken = bleCheckFaceModel.bluetoothToken;

                        String callbackId = bleCheckFaceModel.callbackId;

                        // Mock requests skip the performance statistics.
                        if (!bleCheckFaceModel.isMock) {
                            RuntimeStatistics.doCommitBleFacePerformanceSuccess(
                                    true, bleCheckFaceModel.startFaceTime, bleCheckFaceModel.getRetryCount());
                        }

                        // Without a callback id, the check is confirmed with the server directly;
                        // with one, the photo URL is sent by broadcast to whoever owns that id.
                        if (TextUtils.isEmpty(callbackId)) {
                            getInstance().bluetoothCheckConfirm(request);
                        } else {
                            sendFaceDetectBroadcast(request.photoUrl, bleCheckFaceModel.callbackId,
                                    EnumBlePhotoStatus.FACE_POSE_SUCCESS.getValue());
                        }
                        break;
                    default :
                        showFacePoseFailure(bleCheckFaceModel, "10001");
                        break;
                }
            } else {
                // A result that is not a DetectResult uses the error-code extra, which may be
                // null.
                showFacePoseFailure(bleCheckFaceModel, errorCode);
            }
        }
    }

    /**
     * Builds a failure popup with no timeout. Its retry button restarts the face flow with the
     * same model, and its dismiss listener reports FACE_POSE_FAIL to the callback id.
     */
    private void showFacePoseFailure(@NonNull final BleCheckFaceModel bleCheckFaceModel, String errorCode) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        boolean isMock = bleCheckFaceModel.isMock;
        if (!isMock) {
            RuntimeStatistics.doCommitBleFacePerformanceFailed(
                    true, errorCode);
        }
        PopupWindowParams params = new PopupWindowParams();
        // Used as the priority, so this popup is refused while a window with a higher value is
        // showing.
        params.durationSeconds = 1;
        params.iconId = R.string.icon_warn_fill;
        params.iconColorId = R.color.ui_common_red1_color;
        // iconUrl and corpId carry the title and message strings, which showBleCheckPopupWindow
        // maps into titleText and messageText.
        params.iconUrl = ResourceUtils.getString(R.string.dt_face_pose_fail_title);
        params.corpId = ResourceUtils.getString(R.string.dt_face_pose_fail_msg);
        params.settingsText = ResourceUtils.getString(R.string.dt_common_i_know);
        params.actionText = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_retry_now);
        params.confirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                showFaceRecognizeWindow(bleCheckFaceModel);
            }
        };
        params.dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                sendFaceDetectBroadcast(null, bleCheckFaceModel.callbackId, EnumBlePhotoStatus.FACE_POSE_FAIL.getValue());
            }
        };
        // These two fields mark the popup so that a failed show is reported to the callback id
        // through sendPopupStatusBroadcast.
        params.subTitle = "action_ble_face_detected";
        params.footerText = bleCheckFaceModel.callbackId;
        // A duration of 0 means no timer, so the popup stays until it is dismissed; "4" is the
        // statistics result type.
        showBleCheckPopupWindow(params, 0L, "4");
    }

    /**
     * Wraps the status, photo URL and callback id in a DetectResult and broadcasts it under the
     * face-detected action; failure reports pass a null URL.
     */
    public static void sendFaceDetectBroadcast(String url, String callbackId, int photoStatus) {
        Intent intentFaceDetect = new Intent("action_ble_face_detected");
        DetectResult detectResult = new DetectResult();
        detectResult.photoStatus = photoStatus;
        detectResult.url = url;
        detectResult.callbackId = callbackId;
        intentFaceDetect.putExtra("intent_key_face_box_face_detect_result", detectResult);
        AppContextHolder.getInstance().getContext().sendBroadcast(intentFaceDetect);
    }
}

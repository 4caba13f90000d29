/*
 * Runs a full-screen face check or face enrolment from an intent payload. handleIntent reads a
 * serialized BleCheckFaceModel and an optional sticker watermark, checks the device id and the
 * hasFace flag, and then calls buildSettings, which turns those fields into the two settings
 * objects that getFragment passes to FaceBoxInterface. The view reports outcomes through showToast
 * on success and showDialog on error. A success in check mode stores the URL and a status for
 * refresh to broadcast, while a success in enrolment mode switches the presenter to check mode and
 * rebuilds the settings. handleIntent must return true before getFragment is called, because both
 * settings objects stay null until buildSettings runs.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.dingtalk.facebox.model.DetectResult;
import com.alibaba.dingtalk.facebox.model.FaceFragmentSetting;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.model.BleCheckFaceModel;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.Serializable;

public final class FaceRecognitionFullScreenPresenter implements FacePopupContract.FacePopupPresenter {
    private long deviceUid;
    /**
     * True means the camera checks against an already enrolled face (mode 1); false means a new
     * face is being enrolled (mode 0).
     */
    private boolean hasFace;
    private String callbackId;
    /**
     * Stays null until setFaceResult stores 1; refresh sends 2 while it is null.
     */
    private Integer photoStatus;
    private String resultUrl;
    private boolean needBeauty;
    private boolean needFacePose;
    private String corpId;
    private String groupId;
    private String userId;
    private boolean isMock;
    private BleCheckFaceModel faceModel;
    private FaceSettingInfo settingInfo;
    private FaceFragmentSetting fragmentSetting;
    private DetectObject.Stickers stickers;
    @NonNull
    final FacePopupContract.FacePopupView view;
    @NonNull
    private final Activity activity;

    public FaceRecognitionFullScreenPresenter(@NonNull FacePopupContract.FacePopupView view) {
        this.view = view;
        this.activity = view.getActivity();
    }

    @Override
    public boolean handleIntent(Intent intent) {
        Serializable serializable = null;

        // Any exception from reading the extra is logged and leaves serializable null, so the
        // instanceof check below rejects it.
        try{
            serializable = intent.getSerializableExtra("intent_key_check_in_face_recognition");
        } catch (Exception e){
            Logger4.log("Beacon", "FaceRecognitionFullScreenPresenter", "initData getSerializableExtra exception:" + CommonUtils.getStackMsg(e));
        }

        if (!(serializable instanceof BleCheckFaceModel)) {
            Logger4.log("Beacon", "FaceRecognitionFullScreenPresenter", "!(serializable instanceof BleCheckFaceModel)");
            return false;
        }

        this.faceModel = (BleCheckFaceModel) serializable;
        this.corpId = this.faceModel.corpId;
        this.groupId = this.faceModel.groupId;
        this.userId = this.faceModel.userId;
        this.callbackId = this.faceModel.callbackId;
        this.isMock = faceModel.isMock;

        try {
            // For example, "12345" parses, but "" or "abc" throws NumberFormatException, and the
            // method then returns false.
            this.deviceUid = Long.parseLong(this.faceModel.deviceUid);
        } catch (Exception e) {
            Logger4.log("Beacon", "FaceRecognitionFullScreenPresenter", "initData formatException");
            return false;
        }

        String hasFaceString = this.faceModel.hasFace;
        // The match ignores case, so "TRUE" is accepted. "yes" or null matches neither branch and
        // ends the method with false.
        if (Boolean.FALSE.toString().equalsIgnoreCase(hasFaceString)) {
            this.hasFace = false;
        } else if (Boolean.TRUE.toString().equalsIgnoreCase(hasFaceString)) {
            this.hasFace = true;
        } else {
            Logger4.log("Beacon", "FaceRecognitionFullScreenPresenter", "initData hasFace formatException");
            return false;
        }

        this.needBeauty = this.faceModel.needBeauty;
        this.needFacePose = this.faceModel.needFacePose;
        try {
            // The watermark is optional: a failed read is logged and leaves stickers null, and
            // setup continues.
            this.stickers = intent.getParcelableExtra("intent_key_check_in_face_watermark");
        } catch (Exception e) {
            this.stickers = null;
            Logger4.log("Beacon", "FaceRecognitionFullScreenPresenter", "initData get stickers exception:" + CommonUtils.getStackMsg(e));
        }

        // False leaves faceInfoTips null, so no after-enrolment tip is shown on the first capture.
        buildSettings(false);
        return true;
    }

    /**
     * Replaces settingInfo and fragmentSetting with new objects on each call. A needFacePose set
     * on the old settingInfo by showDialog is therefore lost on a rebuild. hasRecord is true only
     * when showToast calls this after a successful enrolment.
     */
    private void buildSettings(boolean hasRecord){
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;

        String cameraFacing = "front";
        // needBeauty maps to 1 and otherwise to 0.
        int faceMagic = this.needBeauty ? 1 : 0;
        String from = "employee";

        //faceFragment settings
        this.settingInfo = new FaceSettingInfo();
        // 1 checks against an existing face, 0 records a new one
        this.settingInfo.mode = this.hasFace ? 1 : 0;
        this.settingInfo.cameraFacing = cameraFacing;
        this.settingInfo.corpId = this.corpId;
        this.settingInfo.deviceUid = String.valueOf(this.deviceUid);
        this.settingInfo.targetUserId = this.userId;
        this.settingInfo.groupId = this.groupId;

        this.settingInfo.faceMagic = faceMagic;
        this.settingInfo.settingMode = 0;
        this.settingInfo.from = from;
        this.settingInfo.mStickers = stickers;
        this.settingInfo.disablePoseFromServer = false;
        this.settingInfo.isMock = this.isMock;
        this.settingInfo.needFacePose = this.needFacePose;

        fragmentSetting = new FaceFragmentSetting();
        fragmentSetting.needFaceInfoTips = true;
        fragmentSetting.width = AppUtils.dp2px(activity, 230.0F);

        // The parent width is the full screen width in pixels, while width above is 230dp
        // converted by AppUtils.dp2px.
        fragmentSetting.parentWidth = widthPixels;
        // The preview size is fixed at 1280x720 whatever the screen size.
        fragmentSetting.previewWidth = 1280;
        fragmentSetting.previewHeight = 720;
        fragmentSetting.faceInfoTipsMarginTop = AppUtils.dp2px(activity, 40.0F);
        fragmentSetting.faceInfoTipsTextSizeDp = 20;
        fragmentSetting.faceMessageTextHeight = AppUtils.dp2px(activity, 38.0F);
        fragmentSetting.faceMessageTextSizeDp = 16;
        fragmentSetting.faceInfoTips = hasRecord ? activity.getString(R.string.dt_device_bluetooth_attendance_record_recognition) : null;
    }

    @Override
    public Fragment getFragment(){
        // Builds the camera fragment from the current settings, so a retry picks up any change
        // made to settingInfo since the last build.
        return FaceBoxInterface.getInstance().createFaceCameraFragment(this.settingInfo, this.fragmentSetting);
    }

    @Override
    public void refresh(){
        // Broadcasts the latest outcome: status 1 with the stored URL after a success, or status 2
        // with a null URL when no success has been stored.
        Intent intent = new Intent("action_face_box_face_detected");
        DetectResult result = new DetectResult();
        result.photoStatus = this.photoStatus == null ? 2 : this.photoStatus;
        result.callbackId = this.callbackId;
        result.url = this.resultUrl;
        intent.putExtra("intent_key_face_box_face_detect_result", result);
        this.activity.sendBroadcast(intent);
    }

    @Override
    public void showToast(String data) {
        Logger4.log("Beacon", "FaceRecognitionFullScreenPresenter", "onDataReceived hasFace:" + hasFace + ", result:" + (data == null ? "" : data));
        if(data != null){
            try {
                data = MediaIdManager.convertToUrl(data);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
        }

        // Performance statistics are skipped for mock runs and when no model was loaded.
        if (!this.isMock && this.faceModel != null){
            RuntimeStatistics.doCommitBleFacePerformanceSuccess(this.hasFace, this.faceModel.startFaceTime, this.faceModel.getRetryCount());
        }

        if(this.hasFace){
            setFaceResult(data);
        } else {
            //录入成功，需要验证一次
            if(this.faceModel != null){
                // The string is written back into the model because close later passes this same
                // model to BleCheckManager.dealFacePose.
                this.faceModel.hasFace = Boolean.TRUE.toString();
                this.hasFace = true;
            }
            buildSettings(true);
            // When the flag is on, the result is stored 1000 ms later on the main handler.
            // Otherwise only view.isActive() is called and no result is stored.
            if(BeaconFeatureFlags.isBleCheckAfterRecordEnabled()) {
                // The anonymous Runnable needs an effectively final copy, because data was
                // reassigned above.
                final String finalData = data;
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setFaceResult(finalData);
                    }
                }, 1000L);
            } else{
                this.view.isActive();
            }
        }
    }

    /* package */ void setFaceResult(String data){
        // Storing 1 makes a later refresh report success with this URL instead of status 2.
        this.resultUrl = data;
        this.photoStatus = 1;
        this.view.updateView();
    }

    @Override
    public void showDialog(String errorCode, String errorMsg) {
        Logger4.log("Beacon", "FaceRecognitionFullScreenPresenter", "onException hasFace:" + hasFace + ", code:" + errorCode + ", msg:" + errorMsg);
        if (!this.isMock) {
            RuntimeStatistics.doCommitBleFacePerformanceFailed(this.hasFace, errorCode);
        }

        if (this.hasFace) {
            final String title;
            final String message;
            String left = null;
            String right = ResourceUtils.getString(R.string.and_cancel);

            title = ResourceUtils.getString(R.string.dt_facebox_face_recognition_fail);
            message = ResourceUtils.getString( R.string.dt_device_bluetooth_attendance_check_network);
            left = ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_retry_now);

            // A null code, or any code other than the three in the switch, falls through to the
            // generic network message at the end of this branch.
            if (null != errorCode) {
                switch (errorCode) {
                    case "detect_timeout":
                    case "detect_face_pose_fail":
                        // A pose failure turns on needFacePose in the current settingInfo, so a
                        // retry through getFragment asks for a pose check.
                        if ("detect_face_pose_fail".equals(errorCode)){
                            this.settingInfo.needFacePose = true;
                            right = ResourceUtils.getString(R.string.and_cancel);
                        } else {
                            right = ResourceUtils.getString(R.string.and_cancel);
                        }
                        showDialog(title, ResourceUtils.getString(R.string.dt_facebox_recognize_failed_retry_please), ResourceUtils.getString(R.string.at_try_again), right);
                        return;
                    // Code "3" gets its own conflict title and message, with retry and an
                    // acknowledge button.
                    case "3":
                        showDialog(ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_recognition_fail_conflict),
                                ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_re_enter_short),
                                ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_retry_now),
                                ResourceUtils.getString(R.string.dt_common_i_know)
                        );
                        return;
                }
            }

            showDialog(title, message, left, right);
        } else {
            // In enrolment mode, the error message from the caller becomes the dialog title. A
            // feature conflict passes null for left, so the dialog has no retry button.
            if("dido_face_feature_conflict".equals(errorCode)){
                showDialog(errorMsg, ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_re_enter_short),
                        null, ResourceUtils.getString(R.string.and_cancel));
            } else if("record_timeout".equals(errorCode)) {
                // Each newline in the timeout tip is replaced with a comma before it is shown.
                showDialog(errorMsg, ResourceUtils.getString(R.string.dt_facebox_record_timeout_msg_tips).replace("\n", ","),
                        ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_retry_now), ResourceUtils.getString(R.string.and_cancel));
            } else {
                showDialog(ResourceUtils.getString(R.string.atm_face_scan_failed), ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_check_network),
                        ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_retry_now), ResourceUtils.getString(R.string.and_cancel));
            }
        }
    }

    @Override
    public void close() {
        Logger4.log("Beacon", "FaceRecognitionFullScreenPresenter", "onNeedFacePose");
        BleCheckManager.getInstance();
        BleCheckManager.dealFacePose(this.activity, this.faceModel, this.stickers, 0L);
        this.view.updateView();
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. The right button is always
     * present and calls updateView. The left button is added only when left is non-empty, and it
     * shows the fragment from getFragment again.
     */
    private void showDialog(@NonNull final String title, @NonNull final String message, @Nullable String left, @NonNull String right){
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.updateView();
                        builder.dismiss();
                    }
                });
        if (!TextUtils.isEmpty(left)) {
            builder.setPositiveButton(left, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.dismiss();
                    view.showFragment(getFragment());
                }
            });
        }
        builder.show();
    }
}

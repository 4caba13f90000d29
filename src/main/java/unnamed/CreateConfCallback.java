/*
 * Handles the server reply to a create-conference request. On both outcomes it records a click
 * event and stops the projection's poll timers. A failure reports a numeric code to the projection
 * listener's onFinish and raises a create-fail alarm. A success opens the camera and fills the
 * projection's user info from the result and from the request's callerId. It then stores the room
 * info in VideoConfState and joins the chat in automatic mode.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.teleconf.data.VideoConfRoomInfoObject;
import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceCreateModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceCreateResultModel;
import com.alivc.live.conf.AlivcVideoConfConstants;
import com.alivc.live.conf.AlivcVideoConfUserInfo;
import com.pnf.dex2jar6;

public final class CreateConfCallback implements ConferenceCallbacks.RequestCallback {
    final ConfProjection projection;
    final VideoConferenceCreateModel createModel;

    public CreateConfCallback(ConfProjection confProjection, VideoConferenceCreateModel videoConferenceCreateModel) {
        this.projection = confProjection;
        this.createModel = videoConferenceCreateModel;
    }

    @Override
    public final void onFailure(String code, String reason, Throwable cause) {
        int result;
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(ConfProjection.logTag, AppStringUtils.concat("Create video conf fail ", code, ",", reason));
        CallbackProxyFactory.getInstance().ctrlClicked(null, "videoconf_conf_start_fail", null);
        this.projection.stopTimers();
        // A null or empty code becomes -1. Any other string is parsed with 0 as
        // NumberUtils.parseInt's second argument.
        if (TextUtils.isEmpty(code)) {
            result = -1;
        } else {
            result = NumberUtils.parseInt(code, 0);
        }
        // Without a listener, the failure is still logged and alarmed but no onFinish is
        // delivered.
        if (this.projection.projectionListener != null) {
            this.projection.projectionListener.onFinish(result);
        }
        // The alarm gets the raw code and reason strings, not the parsed number.
        TeleConfAlarmHelper.report(TeleConfAlarmHelper.AlarmType.TYPE_VIDEO_CREATE_FAIL, null, code, reason);
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        VideoConferenceCreateResultModel model = (VideoConferenceCreateResultModel) result;
        // A null result, or a projection without a conf object, is ignored entirely: no click
        // event, no timer stop and no join.
        if (model != null && this.projection.conf != null) {
            CallbackProxyFactory instance = CallbackProxyFactory.getInstance();
            instance.ctrlClicked(null, "videoconf_conf_start_success", null);
            this.projection.stopTimers();
            ConfLogger.info(ConfProjection.logTag, "Create video conf success");
            // User info is created only when absent, so an object set up earlier is reused and
            // only the fields below are overwritten.
            if (this.projection.userInfo == null) {
                this.projection.userInfo = new AlivcVideoConfUserInfo();
            }
            AlivcVideoConfConstants.CameraConfig config = new AlivcVideoConfConstants.CameraConfig();
            config.setVideoSource(1);
            this.projection.conf.openCamera(config);
            this.projection.userInfo.setConferenceId(model.conferenceId);
            this.projection.userInfo.setAppid(model.appId);
            this.projection.userInfo.setNonce(model.conferenceNonce);
            // conferenceTimestamp is unboxed here, so a null timestamp in the result throws before
            // the join.
            this.projection.userInfo.setTimestamp(model.conferenceTimestamp.intValue());
            // The user id comes from the create request's callerId, not from the result.
            this.projection.userInfo.setUserId(String.valueOf(this.createModel.callerId));
            // When gslbs is null, setGslb is skipped and any earlier value on a reused user info
            // stays.
            if (model.gslbs != null) {
                this.projection.userInfo.setGslb(model.gslbs.toArray(new String[model.gslbs.size()]));
            }
            this.projection.userInfo.setToken(model.token);
            this.projection.userInfo.setSession(model.sessionId);
            // The room info is built only after every user-info field is set, because it takes
            // that object together with roomType.
            VideoConfState.getInstance().roomInfo = new VideoConfRoomInfoObject(this.projection.userInfo, this.projection.roomType, null);
            if (this.projection.conf != null) {
                this.projection.conf.joinChat(this.projection.userInfo, AlivcVideoConfConstants.AlivcVideoConfJoinMode.AlivcVideoConfJoinModeAutomatic);
            }
        }
    }
}

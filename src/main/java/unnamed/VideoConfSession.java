/*
 * Incoming video conference session that ends itself 60 seconds after being shown unless it is
 * dismissed earlier. onShow registers an event listener with ConfEventCenter and schedules
 * timeoutTask. onDismiss unregisters that listener and cancels the task. When the timeout fires,
 * it reports status 2 for this user and conference and then dismisses. A push for the same
 * conference carrying one of four listed actions also dismisses early. onClick and
 * getNavigationIntent open the conference screen with the invite and the extra bundle.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.teleconf.activities.TeleVideoPowerfulConfActivity;
import com.alibaba.android.teleconf.data.VideoConfInviteObject;
import com.alibaba.android.teleconf.operation.Navigation;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceStatusModel;

import java.util.TimerTask;

public final class VideoConfSession extends ConfSession {
    VideoConfInviteObject videoConfInviteObj;
    private Bundle conferenceExtra;
    /**
     * Created once per session, so onDismiss cancels the same task that onShow scheduled.
     */
    private TimerTask timeoutTask = new TimerTask() {
        @Override
        public final void run() {
            VideoConferenceStatusModel statusModel = new VideoConferenceStatusModel();
            // Reads the invite's conference id, so videoConfInviteObj must be non-null when the
            // timer fires.
            statusModel.conferenceId = videoConfInviteObj.conferenceId;
            statusModel.uid = UserAccountManager.getInstance().getUserId();
            statusModel.status = 2;

            // The result is only logged. The session dismisses right away without waiting for the
            // callback.
            ConferenceStatusUpdater.updateStatus(statusModel, new ConferenceCallbacks.RequestCallback() {
                @Override
                public final void onSuccess(Object result) {
                    ConfLogger.debug("VideoConfSession", "End conf succ");
                }

                @Override
                public final void onFailure(String code, String reason, Throwable cause) {
                    ConfLogger.debug("VideoConfSession", AppStringUtils.join("End conf fail ", code, ",", reason));
                }
            });
            onDismiss();
        }
    };
    private AccountHelper.AccountListener eventListener;

    public VideoConfSession(VideoConfInviteObject object, Bundle extra) {
        videoConfInviteObj = object;
        conferenceExtra = extra;
    }

    @Override
    public final void onShow() {
        // The listener is built once and reused, so register and unregister receive the same
        // object across repeated onShow calls.
        if (eventListener == null) {
            eventListener = new AccountHelper.AccountListener() {
                @Override
                public final void onEvent(AccountHelper.EventMessage message) {
                    if (message == null) {
                        return;
                    }
                    // Three event types pass this filter, and only 2430 is acted on. The other two
                    // return without effect.
                    if (message.type != 2430
                        && message.type != 2431
                        && message.type != 2433) {
                        return;
                    }
                    if (message.type == 2430) {
                        if (message.data instanceof VideoConferenceInfoModel) {
                            VideoConferenceInfoModel infoModel = (VideoConferenceInfoModel) message.data;
                            // A push counts only when its conference id is non-empty and equals
                            // this invite's id. A push for another conference is logged as invalid
                            // and ignored.
                            if (infoModel != null
                                && infoModel.action != null
                                && !TextUtils.isEmpty(infoModel.conferenceId)
                                && infoModel.conferenceId.equals(videoConfInviteObj.conferenceId)) {
                                ConfLogger.debug("VideoConfSession", AppStringUtils.join("Conf action push ", String.valueOf(infoModel.action), ",", infoModel.conferenceId));
                                // Any of these four action codes dismisses the session, which also
                                // cancels the timeout.
                                if (infoModel.action == 103
                                    || infoModel.action == 102
                                    || infoModel.action == 104
                                    || infoModel.action == 105) {
                                    onDismiss();
                                }
                            } else {
                                String confStr = infoModel == null ? ""
                                    : infoModel.conferenceId;
                                ConfLogger.debug("VideoConfSession", "Invalid conf " + confStr);
                            }
                        }
                    }
                }
            };
        }
        ConfEventCenter.getInstance().register(eventListener);
        // 60000 ms means the invite ends one minute after being shown.
        TimerHelper.getInstance().schedule(timeoutTask, 60000L);
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // Unregistering and cancelling run after the base dismissal. This happens whether
        // dismissal comes from outside, from the timeout task or from the push listener.
        ConfEventCenter.getInstance().unregister(eventListener);
        timeoutTask.cancel();
    }

    @Override
    public final String getNotificationTitle(Context context) {
        String ret = null;
        if (context != null && videoConfInviteObj != null) {
            // calltype 1 selects the video conference label and any other value selects the plain
            // video label. The title is the caller nick text followed by that label in brackets.
            int videoTypeRes = 1 == videoConfInviteObj.calltype
                ? R.string.dt_conference_start_btntitle_videoconf : R.string.dt_conference_start_btntitle_video;
            ret = AppStringUtils.join(
                context.getString(R.string.dt_conf_incoming_notification, videoConfInviteObj.callerNick)
                , "[", context.getString(videoTypeRes), "]");
        }
        return ret;
    }

    @Override
    public final void onClick(Context context) {
        // Navigation is skipped when the click context is already the video conference activity.
        if (context != null && !(context instanceof TeleVideoPowerfulConfActivity)) {
            Navigation.startVideoConf(videoConfInviteObj, conferenceExtra);
        }
    }

    @Override
    public final Intent getNavigationIntent(Context context) {
        return Navigation.getVideoConfIntent(context, videoConfInviteObj, conferenceExtra);
    }
}

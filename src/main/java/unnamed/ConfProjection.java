/*
 * Holds the state of one video conference projection: the timer tasks and futures for polling and
 * join timeouts, and flags for stopped, leaving, join mode and room type. Callbacks write into it
 * and call stopTimers: CreateConfCallback does so on both outcomes. When a push says the
 * conference ended, onConfInfoPush, reached through ConfInfoListener, sends a terminate request
 * for the room and leaves the chat. stopTimers and cancelTimeouts each clear only their own
 * task-and-future pair. Cancelling timeouts therefore leaves polling running, and stopping the
 * timers leaves the timeout pair in place.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceControlModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;
import com.alibaba.dingtalk.telebase.listener.OnVideoProjectionListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.pnf.dex2jar6;

import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

public class ConfProjection extends VideoConfEventHandler {
    /**
     * This tag is shared by the callbacks that act for the projection, so all of their logs come
     * out under one name.
     */
    public static final String logTag = ConfProjection.class.getSimpleName();
    public AccountListener messageListener;
    public TimerTask timeoutTask;
    public ScheduledFuture timeoutFuture;
    public TimerTask pollTask;
    public ScheduledFuture pollFuture;
    /**
     * Set by stopTimers, and by StopFlagTask through markStopped. onConfInfoPush reads it to
     * decide whether an empty room id still posts -1.
     */
    public boolean stopped = false;
    public int joinMode = 1;
    public int roomType = 0;
    public Context context = AppContextHolder.getInstance().getContext();
    /** False once the projection is stopped. */
    public boolean active = true;
    /** The conference type the create request asks for, the join state and whether it started. */
    public int confType;
    public int joinState;
    public boolean conferenceStarted;

    // Terminates and leaves the current conference when a push reports that it has ended
    static void onConfInfoPush(ConfProjection projection, VideoConferenceInfoModel model) {
        // The push is acted on only for the conference this projection holds. A different or empty
        // id, a missing action or absent user info falls to the logging branch below.
        if (model != null && model.action != null && projection.userInfo != null && !TextUtils.isEmpty(model.conferenceId) && model.conferenceId.equals(projection.userInfo.getConferenceId())) {
            ConfLogger.info(logTag, AppStringUtils.concat("Conf action push ", String.valueOf(model.action), ",", model.conferenceId));
            // Actions 102, 103 and 104 end the conference. The leaving check stops a repeated push
            // from terminating and leaving a second time.
            if ((model.action.intValue() == 103 || model.action.intValue() == 102 || model.action.intValue() == 104) && !projection.leaving) {
                String roomUrl = null;
                if (projection.userInfo != null) {
                    roomUrl = projection.userInfo.getConferenceId();
                    if (!TextUtils.isEmpty(roomUrl)) {
                        ConfLogger.info(logTag, "Terminate the conference ");
                        VideoConferenceControlModel controlModel = new VideoConferenceControlModel();
                        // The control model carries value 4 and the room id. The TerminateCallback
                        // passed with it only logs the reply, so nothing below waits for the
                        // server.
                        controlModel.control = 4;
                        controlModel.conferenceId = roomUrl;
                        ConferenceStatusUpdater.updateStatus(controlModel, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new TerminateCallback(projection), ConferenceCallbacks.RequestCallback.class, projection.activity));
                    }
                }
                // With no room id and not yet stopped, -1 is posted. Otherwise, including an empty
                // id once stopped, the projection marks itself leaving and leaves the chat only if
                // conf exists and it has joined.
                if (TextUtils.isEmpty(roomUrl) && !projection.stopped) {
                    ConfLogger.info(logTag, "Ending a invalid conf");
                    projection.postCode(-1);
                } else {
                    projection.leaving = true;
                    if (projection.conf != null && projection.joined) {
                        projection.conf.leaveChat();
                    }
                }
            }
        } else {
            StringBuilder append = new StringBuilder().append("Invalid conf ");
            Object conferenceId = "";
            if (model != null) {
                conferenceId = model.conferenceId;
            }
            ConfLogger.info(logTag, append.append(conferenceId).toString());
        }
    }

    // The flag is always set; the argument is not used
    static boolean markStopped(ConfProjection projection, boolean value) {
        projection.stopped = true;
        return true;
    }

    public ConfProjection(OnVideoProjectionListener listener, Activity activity) {
        this.projectionListener = listener;
        this.activity = activity;
    }

    public void stopTimers() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Each task and future is cancelled and then nulled, so a second call finds nothing to
        // cancel and only sets stopped again.
        this.stopped = true;
        if (this.pollTask != null) {
            this.pollTask.cancel();
            this.pollTask = null;
        }
        if (this.pollFuture != null) {
            // cancel(true) lets a poll that is already running be interrupted.
            this.pollFuture.cancel(true);
            this.pollFuture = null;
        }
    }

    /**
     * Leaves stopped and the poll pair untouched, so polling continues after a timeout is
     * cancelled.
     */
    public void cancelTimeouts() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
            this.timeoutTask = null;
        }
        if (this.timeoutFuture != null) {
            this.timeoutFuture.cancel(true);
            this.timeoutFuture = null;
        }
    }
}

package unnamed;

import android.text.TextUtils;

import com.alibaba.android.teleconf.data.VideoConfInviteObject;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConfFocusPushModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceStatusModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/**
 * Hands the video conference pushes that the server syncs to the listeners of
 * {@link ConfEventCenter}, each under its sync type: 2430 a conference's action (ended, cancelled,
 * stop ringing), 2431 a member's status, 2433 the state of the room devices.
 */
public final class ConfEventSyncHandler<T> extends SyncDataHandler<T> {
    private static boolean started;

    private final int syncType;

    ConfEventSyncHandler(int syncType, Class<T> modelType) {
        super(syncType, modelType);
        this.syncType = syncType;
    }

    /** Registers the handlers once for the process. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        new ConfEventSyncHandler<>(2430, VideoConferenceInfoModel.class);
        new ConfEventSyncHandler<>(2431, VideoConferenceStatusModel.class);
        new ConfEventSyncHandler<>(2433, VideoConfFocusPushModel.class);
        // 2012 a conference's big-show event, dispatched the same way by its own handler
        new BigShowSyncHandler(2012);
        ConfEventCenter.getInstance().register(new InviteListener());
    }

    /**
     * A conference's action push (2430) that is none of its end actions (102 to 105), of a conference that
     * another user calls, rings here as an incoming video conference while no other call runs or rings.
     */
    static final class InviteListener implements AccountHelper.AccountListener {
        @Override
        public void onEvent(AccountHelper.EventMessage message) {
            if (message == null || message.type != 2430 || !(message.data instanceof VideoConferenceInfoModel)) {
                return;
            }
            VideoConferenceInfoModel model = (VideoConferenceInfoModel) message.data;
            int action = model.action == null ? 0 : model.action;
            if (TextUtils.isEmpty(model.conferenceId) || action >= 102 && action <= 105
                    || model.callerId != null && model.callerId == UserAccountManager.getInstance().getCurrentUid()
                    || RecordParams.isConfRunning() || TeleIncomingManager.InstanceHolder.getInstance().currentSession != null) {
                return;
            }
            TeleIncomingManager.InstanceHolder.getInstance().showIncoming(new VideoConfSession(VideoConfInviteObject.fromIDL(model), null));
        }
    }

    @Override
    public void onReceived(List<T> models, SyncAck ack) {
        ack.success();
        if (models != null) {
            for (T model : models) {
                ConfEventCenter.getInstance().dispatch(syncType, model, 0, null);
            }
        }
    }
}

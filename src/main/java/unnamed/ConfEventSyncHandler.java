package unnamed;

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

/*
 * Sync handler for the UPDATE_SSID push type that acknowledges each batch and forwards every
 * SsidsUpdatePushModel in it to AlphaPushManager under UPDATE_SSID.
 */
package unnamed;

import com.alibaba.android.dingtalk.alpha.rpc.push.AlphaPushManager;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.pnf.dex2jar1;

import java.util.List;

public final class UpdateSsidSyncHandler extends SyncDataHandler<SsidsUpdatePushModel> {
    public UpdateSsidSyncHandler() {
        super(AlphaPushManager.PushType.UPDATE_SSID.value, SsidsUpdatePushModel.class);
    }

    @Override
    public final void onReceived(List<SsidsUpdatePushModel> models, SyncAck syncAck) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Same order as the PSK handlers: success() is called before items are handled, and also
        // for a null or empty batch.
        syncAck.success();
        if (models != null && !models.isEmpty()) {
            for (SsidsUpdatePushModel ssidsUpdatePushModel : models) {
                AlphaPushManager.getInstance().handlePush(AlphaPushManager.PushType.UPDATE_SSID, ssidsUpdatePushModel, 0, null);
            }
        }
    }
}

/*
 * Sync handler for the PULL_PSK push type that acknowledges each batch and passes every
 * IdListModel in it to AlphaPushManager under PULL_PSK.
 */
package unnamed;

import com.alibaba.android.dingtalk.alpha.rpc.push.AlphaPushManager;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.pnf.dex2jar1;

import java.util.List;

public final class PullPskSyncHandler extends SyncDataHandler<IdListModel> {
    public PullPskSyncHandler() {
        super(AlphaPushManager.PushType.PULL_PSK.value, IdListModel.class);
    }

    @Override
    public final void onReceived(List<IdListModel> bizDatas, SyncAck syncAck) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Acknowledged before processing, and also for a null or empty batch, so any exception
        // from handlePush comes after success() was called.
        syncAck.success();
        if (bizDatas != null && !bizDatas.isEmpty()) {
            for (IdListModel idListModel : bizDatas) {
                AlphaPushManager.getInstance().handlePush(AlphaPushManager.PushType.PULL_PSK, idListModel, 0, null);
            }
        }
    }
}

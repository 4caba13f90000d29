/*
 * Receives BigShowModel objects from the sync handler registered under type 2012. It acknowledges
 * each batch and forwards every model to the ConfEventCenter singleton as an event of that type.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.BigShowModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.pnf.dex2jar6;

import java.util.List;

public final class BigShowSyncHandler extends SyncDataHandler<BigShowModel> {
    private int syncType;

    public BigShowSyncHandler(int syncType) {
        super(2012, BigShowModel.class);
        this.syncType = 2012;
    }

    @Override
    public final void onReceived(List<BigShowModel> objectList, SyncAck syncAck) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // The ack is sent before the list is checked, so null and empty batches are acknowledged
        // too.
        syncAck.success();
        if (objectList != null && !objectList.isEmpty()) {
            for (BigShowModel bigShowModel : objectList) {
                ConfEventCenter.getInstance().dispatch(this.syncType, bigShowModel, 0, null);
            }
        }
    }
}

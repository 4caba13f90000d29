/*
 * Handles sync type 2415 carrying OrderRecord entries: acknowledges the whole batch, then posts
 * each non-null order to the shared EventManager with event type 2415.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.pnf.dex2jar5;

import java.util.Iterator;
import java.util.List;

public final class ReceiptSyncHandler extends SyncDataHandler<OrderRecord> {
    private int type = 2415;

    public ReceiptSyncHandler(int syncType) {
        super(2415, OrderRecord.class);
    }

    @Override
    public final void onReceived(List<OrderRecord> orders, SyncAck ack) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        ack.success();
        // A null list is acknowledged and nothing is posted; null entries are skipped while the
        // others post in list order.
        if (orders != null) {
            Iterator<OrderRecord> iterator = orders.iterator();
            while (iterator.hasNext()) {
                OrderRecord order = iterator.next();
                if (order != null) {
                    EventManager.getInstance().post(this.type, order, 0, null);
                }
            }
        }
    }
}

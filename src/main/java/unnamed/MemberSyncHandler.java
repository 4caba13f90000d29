/*
 * Handles sync type 2416 with SyncRecord entries: acknowledges the batch first, then posts each
 * non-null record to the shared EventManager under event type 2416.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.pnf.dex2jar5;

import java.util.Iterator;
import java.util.List;

public final class MemberSyncHandler extends SyncDataHandler<SyncRecord> {
    private int type = 2416;

    public MemberSyncHandler(int syncType) {
        super(2416, SyncRecord.class);
    }

    @Override
    public final void onReceived(List<SyncRecord> recs, SyncAck ack) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        ack.success();
        // A null list is acknowledged and otherwise ignored; null entries are skipped.
        if (recs != null) {
            Iterator<SyncRecord> iterator = recs.iterator();
            while (iterator.hasNext()) {
                SyncRecord rec = iterator.next();
                if (rec != null) {
                    EventManager.getInstance().post(this.type, rec, 0, null);
                }
            }
        }
    }
}

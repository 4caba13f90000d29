/*
 * Handles sync type 2417 with MessageRecord entries, the same record class used for type 2418:
 * acknowledges the batch, then posts each non-null record to the shared EventManager as event type
 * 2417.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.pnf.dex2jar5;

import java.util.Iterator;
import java.util.List;

public final class RecordSyncHandler extends SyncDataHandler<MessageRecord> {
    private int type = 2417;

    public RecordSyncHandler(int syncType) {
        super(2417, MessageRecord.class);
    }

    @Override
    public final void onReceived(List<MessageRecord> documents, SyncAck ack) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        ack.success();
        // A null list is acknowledged and produces no events; null entries are skipped.
        if (documents != null) {
            Iterator<MessageRecord> iterator = documents.iterator();
            while (iterator.hasNext()) {
                MessageRecord member = iterator.next();
                if (member != null) {
                    EventManager.getInstance().post(this.type, member, 0, null);
                }
            }
        }
    }
}

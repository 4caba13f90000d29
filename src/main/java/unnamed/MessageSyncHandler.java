/*
 * Handles sync type 2418 with MessageRecord entries: it acknowledges the batch before processing,
 * then posts each non-null record to the shared EventManager under event type 2418.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.pnf.dex2jar5;

import java.util.Iterator;
import java.util.List;

public final class MessageSyncHandler extends SyncDataHandler<MessageRecord> {
    private int type = 2418;

    public MessageSyncHandler(int syncType) {
        super(2418, MessageRecord.class);
    }

    @Override
    public final void onReceived(List<MessageRecord> messages, SyncAck ack) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        ack.success();
        if (messages != null) {
            Iterator<MessageRecord> iterator = messages.iterator();
            while (iterator.hasNext()) {
                MessageRecord message = iterator.next();
                // Null entries are skipped; the rest are posted in list order.
                if (message != null) {
                    EventManager.getInstance().post(this.type, message, 0, null);
                }
            }
        }
    }
}

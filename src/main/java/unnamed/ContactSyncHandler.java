/*
 * Receives sync data of type 2419 as KeyedCounts records, acknowledges the batch at once, then
 * posts each non-null record to the shared EventManager as an event of type 2419.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.pnf.dex2jar5;

import java.util.Iterator;
import java.util.List;

public final class ContactSyncHandler extends SyncDataHandler<KeyedCounts> {
    private int type = 2419;

    public ContactSyncHandler(int syncType) {
        super(2419, KeyedCounts.class);
    }

    @Override
    public final void onReceived(List<KeyedCounts> contacts, SyncAck ack) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        // The ack is sent before any record is posted, so an exception while posting does not hold
        // back the acknowledgement.
        ack.success();
        if (contacts != null) {
            Iterator<KeyedCounts> iterator = contacts.iterator();
            while (iterator.hasNext()) {
                KeyedCounts contact = iterator.next();
                if (contact != null) {
                    EventManager.getInstance().post(this.type, contact, 0, null);
                }
            }
        }
    }
}

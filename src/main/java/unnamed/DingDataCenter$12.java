/*
 * Runnable bound to a ding and a receiver-confirmation record. It acts only when the ding is
 * present and the record carries a ding id, then reads the receiver id and walks the ding's
 * receiver list.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

final class DingDataCenter$12 implements Runnable {
    final DingDataCenter dataCenter;
    final ObjectDing target;
    final DingConfirmedByReceiver confirmed;

    DingDataCenter$12(DingDataCenter dataCenter, ObjectDing target, DingConfirmedByReceiver confirmed) {
        this.dataCenter = dataCenter;
        this.target = target;
        this.confirmed = confirmed;
    }

    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Both checks come before any other field is read, so a missing ding or a record without
        // an id makes the run a no-op.
        if (this.target != null && this.confirmed.dingId != null) {
            ObjectDing ding = this.target;
            this.confirmed.dingId.longValue();
            String receiverId = this.confirmed.receiverId;
            for (Object receiver : ding.receivers) {
            }
        }

    }
}

/*
 * Records a ding's send status on the loaded ding and in the cache.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

public final class DingSendStatusRunnable implements Runnable {
    final SendStatusObject sendStatus;
    final DingDataProvider provider;

    public DingSendStatusRunnable(DingDataProvider dingDataProvider, SendStatusObject sendStatusObject) {
        this.provider = dingDataProvider;
        this.sendStatus = sendStatusObject;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        SendStatusObject sendStatusObject = this.sendStatus;
        if (sendStatusObject != null) {
            ObjectDing findDing = dingDataCenter.findDing(String.valueOf(sendStatusObject.dingId));
            if (findDing != null) {
                // The ding gets the status converted to the SendStatus enum, while the cache
                // receives the raw value; no change notification follows.
                findDing.setSendStatus(ObjectDing.SendStatus.valueOf(sendStatusObject.status));
            }
            dingDataCenter.cache.setSendStatus(String.valueOf(sendStatusObject.dingId), sendStatusObject.status);
        }
    }
}

/*
 * Runnable that hands a single confirm event to every non-null listener registered in the data
 * center's confirmListeners, in the list's iteration order at run time.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenter$34 implements Runnable {
    final DingDataCenter dataCenter;
    final DingConfirmEvent confirmEvent;

    DingDataCenter$34(DingDataCenter dataCenter, DingConfirmEvent confirmEvent) {
        this.dataCenter = dataCenter;
        this.confirmEvent = confirmEvent;
    }

    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        for (DingConfirmListener listener : this.dataCenter.confirmListeners) {
            if (listener != null) {
                listener.onDingConfirmed(this.confirmEvent);
            }
        }

    }
}

/*
 * Holds a message, an ack id and a listener set by the caller, and when run passes all three to
 * AlphaManager's singleton sendAck.
 */
package unnamed;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.pnf.dex2jar1;

 public final class AlphaAckTask<T extends MsgPackDecodable> implements Runnable {
    public T message;
    public String ackId;
    public ResultListener listener;

    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaManager.getInstance().sendAck(this.message, this.ackId, this.listener);
    }
}

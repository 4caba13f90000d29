/*
 * Wraps an AsyncCallback for an RPC whose StringStringIntMessage response convert turns into a
 * BalanceObject via BalanceObject.fromIDL; the owning service is kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.redpackets.models.BalanceObject;

public final class RedEnvelopService$13 extends RpcCallbackWrapper<StringStringIntMessage, BalanceObject> {
    final RedEnvelopService service;

    public RedEnvelopService$13(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(StringStringIntMessage stringStringIntMessage) {
        return BalanceObject.fromIDL(stringStringIntMessage);
    }
}

/*
 * Wraps an AsyncCallback for an RPC whose StringIntStringMessage response convert turns into a
 * CashierObject via CashierObject.fromIDL; the owning service is kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.redpackets.models.CashierObject;

public final class RedEnvelopService$10 extends RpcCallbackWrapper<StringIntStringMessage, CashierObject> {
    final RedEnvelopService service;

    public RedEnvelopService$10(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(StringIntStringMessage stringIntStringMessage) {
        return CashierObject.fromIDL(stringIntStringMessage);
    }
}

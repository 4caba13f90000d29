/*
 * Wraps an AsyncCallback for an RPC whose NestedListMessage response convert turns into a
 * DingWalletInfoObject via DingWalletInfoObject.fromIDL; the owning service is kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.redpackets.models.DingWalletInfoObject;

public final class RedEnvelopService$15 extends RpcCallbackWrapper<NestedListMessage, DingWalletInfoObject> {
    final RedEnvelopService service;

    public RedEnvelopService$15(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(NestedListMessage nestedListMessage) {
        return DingWalletInfoObject.fromIDL(nestedListMessage);
    }
}

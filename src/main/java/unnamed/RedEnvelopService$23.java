/*
 * Wraps an AsyncCallback for an RPC whose RedPacketsReceivedListModel response convert turns into
 * a RedPacketsReceivedListObject via its fromIDL; the owning service is kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.redpackets.models.RedPacketsReceivedListObject;

public final class RedEnvelopService$23 extends RpcCallbackWrapper<RedPacketsReceivedListModel, RedPacketsReceivedListObject> {
    final RedEnvelopService service;

    public RedEnvelopService$23(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(RedPacketsReceivedListModel model) {
        return RedPacketsReceivedListObject.fromIDL(model);
    }
}

/*
 * Wraps an AsyncCallback for an RPC whose RedEnvelopGoodTimeModel response convert turns into a
 * RedEnvelopGoodTimeObject via its fromIDL; the owning service is kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.redpackets.models.RedEnvelopGoodTimeObject;

public final class RedEnvelopService$25 extends RpcCallbackWrapper<RedEnvelopGoodTimeModel, RedEnvelopGoodTimeObject> {
    final RedEnvelopService service;

    public RedEnvelopService$25(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(RedEnvelopGoodTimeModel model) {
        return RedEnvelopGoodTimeObject.fromIDL(model);
    }
}

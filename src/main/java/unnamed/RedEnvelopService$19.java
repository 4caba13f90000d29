/*
 * Wraps an AsyncCallback for an RPC whose RedEnvelopControlInfoModel response convert turns into a
 * RedEnvelopControlInfoObject via its fromIDL; the owning service is kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.redpackets.models.RedEnvelopControlInfoObject;

public final class RedEnvelopService$19 extends RpcCallbackWrapper<RedEnvelopControlInfoModel, RedEnvelopControlInfoObject> {
    final RedEnvelopService service;

    public RedEnvelopService$19(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(RedEnvelopControlInfoModel model) {
        return RedEnvelopControlInfoObject.fromIDL(model);
    }
}

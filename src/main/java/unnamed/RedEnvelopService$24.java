/*
 * Wraps an AsyncCallback for an RPC whose RedPacketsClusterDetailModel response convert turns into
 * a RedPacketsClusterDetailObject via its fromIDL; the owning service is kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterDetailObject;

public final class RedEnvelopService$24 extends RpcCallbackWrapper<RedPacketsClusterDetailModel, RedPacketsClusterDetailObject> {
    final RedEnvelopService service;

    public RedEnvelopService$24(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(RedPacketsClusterDetailModel model) {
        return RedPacketsClusterDetailObject.fromIDL(model);
    }
}

/*
 * Lets request callers implement only onKeysReceived and onError; the resource and edk
 * notifications are final no-ops, so subclasses cannot observe those intermediate stages.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;

import java.util.List;

public abstract class KeyReqCallbackAdapter implements KeyReqCallback {

    @Override
    public final void onResourcesReceived(List<ResourceObject> resourceObjects) {
        // pass
    }

    @Override
    public final void onEdkReceived(List<KeyObject> keyObjects) {
        // pass
    }
}

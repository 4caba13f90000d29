/*
 * Runnable that loads every ResourceObject from the service's resourceCache and passes the list to
 * the raw-typed callback's onSuccess; callback must be non-null, and there is no error path.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.ResourceObject;
import com.alibaba.dingtalk.encryptlib.Callback;

import java.util.List;

public final class ResourceListTask implements Runnable {

    final Callback                callback;
    final ResourceServiceImpl service;

    public ResourceListTask(ResourceServiceImpl service, Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        List<ResourceObject> resources = service.resourceCache.loadAll();
        callback.onSuccess(resources);
    }
}

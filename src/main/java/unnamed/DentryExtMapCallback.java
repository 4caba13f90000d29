/*
 * Receives a dentry ext result and turns it into a map for the wrapped callback. A missing or
 * empty result gives the callback null straight away. Otherwise the map is built by a worker
 * runnable on a new thread, which posts the map back through a handler. Errors pass through
 * unchanged.
 */
package unnamed;

import com.pnf.dex2jar8;

import java.util.List;

final class DentryExtMapCallback implements AsyncCallback {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;
    /**
     * Read by the worker runnable as the second input of the map build.
     */
    final List extModels;

    DentryExtMapCallback(ConversationSpaceIdFetcher client, AsyncCallback callback, List list) {
        this.client = client;
        this.callback = callback;
        this.extModels = list;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        DentryExtResult result = (DentryExtResult) obj;
        // Null is delivered, not an empty map, so the caller must handle null.
        if (result == null || result.extModels == null || result.extModels.isEmpty()) {
            this.callback.onDataReceived(null);
        } else {
            // The map is built on a separate thread and handed back through a handler
            AppUtils.createThread("getDentryExtMap").start(new DentryExtMapWorkerRunnable(this, result));
        }
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onException(String error, String message) {
        this.callback.onException(error, message);
    }
}

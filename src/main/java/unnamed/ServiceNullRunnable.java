/*
 * When run, fails the callback with SERVICE_NULL and a message naming the CSpace service;
 * DpServiceNullRunnable does the same for the co-folder service.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ServiceNullRunnable implements Runnable {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;

    public ServiceNullRunnable(ConversationSpaceIdFetcher client, AsyncCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void run() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.callback.onException("SERVICE_NULL", "mCSpaceService is null");
    }
}

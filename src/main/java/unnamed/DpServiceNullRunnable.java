/*
 * When run, tells the callback that the co-folder service is missing, with error code
 * SERVICE_NULL. It only fails the request and never retries it.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class DpServiceNullRunnable implements Runnable {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;

    public DpServiceNullRunnable(ConversationSpaceIdFetcher client, AsyncCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void run() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.callback.onException("SERVICE_NULL", "mDpCoFolderService is null");
    }
}

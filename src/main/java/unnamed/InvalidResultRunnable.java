/*
 * When run, fails the callback with the fixed code "20170720" and the localized invalid-result
 * message. Callers therefore cannot tell it apart from an invalid-parameter error by code alone.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class InvalidResultRunnable implements Runnable {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;

    public InvalidResultRunnable(ConversationSpaceIdFetcher client, AsyncCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void run() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.callback.onException("20170720", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_result_tip));
    }
}

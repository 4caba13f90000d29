/*
 * When run, fails the callback with the fixed code "20170720" and the localized invalid-parameter
 * message. InvalidResultRunnable sends the same code with a different message.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class InvalidParamRunnable implements Runnable {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;

    public InvalidParamRunnable(ConversationSpaceIdFetcher client, AsyncCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void run() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.callback.onException("20170720", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_param_tip));
    }
}

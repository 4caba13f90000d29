/*
 * Runnable that fails the held callback with code 2012 and the message "data error" when run, and
 * delivers no data.
 */
package unnamed;

import com.pnf.dex2jar8;

final class ConversationSpaceIdFetcher$33 implements Runnable {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    ConversationSpaceIdFetcher$33(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback dataCallback3) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = dataCallback3;
    }

    @Override
    public final void run() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.callback.onException("2012", "data error");
    }
}

/*
 * Runnable that fails the held callback with code 20170720 and the message "param error" when run,
 * and delivers no data.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$50 implements Runnable {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ConversationSpaceIdFetcher$50(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback dataCallback3) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = dataCallback3;
    }

    @Override
    public final void run() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.callback.onException("20170720", "param error");
    }
}

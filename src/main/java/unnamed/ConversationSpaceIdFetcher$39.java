package unnamed;

import com.pnf.dex2jar8;

/**
 * Relays the stored AclMemberResult to the outer callback in place of the received value. Errors
 * pass through unchanged and progress is ignored. A null outer callback is tolerated.
 */
public final class ConversationSpaceIdFetcher$39 implements AsyncCallback {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;
    final AclMemberResult result;

    public ConversationSpaceIdFetcher$39(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback, AclMemberResult aclMemberResult) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
        this.result = aclMemberResult;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // With no outer callback, both the success and the error notifications are dropped without
        // any log.
        if (this.callback != null) {
            this.callback.onDataReceived(this.result);
        }
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}

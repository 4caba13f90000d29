/*
 * Callback relay that ignores the value it receives and passes the AclMemberResult captured at
 * construction to the outer callback instead. Errors are forwarded unchanged, and progress is
 * dropped.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$37 implements AsyncCallback {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;
    final AclMemberResult result;

    public ConversationSpaceIdFetcher$37(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback, AclMemberResult aclMemberResult) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
        this.result = aclMemberResult;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // The incoming obj is discarded, so the outer caller sees the precomputed result as soon
        // as this inner call succeeds.
        this.callback.onDataReceived(this.result);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onException(String code, String reason) {
        this.callback.onException(code, reason);
    }
}

/*
 * Passes the token string from a successful load to an optional callback. On failure it logs the
 * code, message and throwable under getToken before forwarding the code and message. With a null
 * callback, both paths do nothing except the failure log.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class GetTokenCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public GetTokenCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        String token = (String) objSource;
        if (this.callback != null) {
            this.callback.onDataReceived(token);
        }
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        Logger4.logWithModule("CSpace", "SpaceRPC", ErrorFormatter.format("getToken", errorCode, errorMsg, throwable));
        if (this.callback != null) {
            this.callback.onException(errorCode, errorMsg);
        }
    }
}

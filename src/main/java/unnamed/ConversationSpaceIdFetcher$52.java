/*
 * Passes the string delivered by the load straight to the caller as the result, with no null or
 * content check. On failure it logs under getIndustryOperationUrl and then forwards the code and
 * reason.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$52 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ConversationSpaceIdFetcher$52(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        // The cast expects the loader to deliver a String, and a null obj reaches the caller as
        // null.
        String url = (String) obj;
        this.callback.onDataReceived(url);
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("getIndustryOperationUrl", code, reason, th));
        this.callback.onException(code, reason);
    }
}

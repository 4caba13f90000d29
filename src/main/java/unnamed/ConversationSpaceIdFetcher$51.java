/*
 * Handles the reply to a delete-link-shares request and reads only its success flag. When the flag
 * is true, the caller receives the shares list captured at construction. A null reply yields 2012
 * "data error". Any other reply forwards its int-converted errorCode and errorMsg and logs them
 * under deleteLinkShares.
 */
package unnamed;

import com.pnf.dex2jar8;

import java.util.List;

public final class ConversationSpaceIdFetcher$51 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;
    final List shares;

    public ConversationSpaceIdFetcher$51(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback, List shares) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
        this.shares = shares;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        LinkShareResultModel result = (LinkShareResultModel) obj;
        if (result == null) {
            this.callback.onException("2012", "data error");
        } else if (NumberUtils.toBoolean(result.success, false)) {
            // The delivered list is the one passed in at construction; no share data is read from
            // the reply.
            this.callback.onDataReceived(this.shares);
        } else {
            this.callback.onException(String.valueOf(NumberUtils.toInt(result.errorCode, 0)), result.errorMsg);
            Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("deleteLinkShares", String.valueOf(NumberUtils.toInt(result.errorCode, 0)), result.errorMsg, null));
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.callback.onException(code, reason);
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("deleteLinkShares", code, reason, th));
    }
}

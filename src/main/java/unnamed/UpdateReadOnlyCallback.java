/*
 * Relays the result of an updateReadOnly request to an optional callback. The SpaceResultModel is
 * passed on as it is, whatever its code. Failures are logged under the space tag and then
 * forwarded.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class UpdateReadOnlyCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public UpdateReadOnlyCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        SpaceResultModel result = (SpaceResultModel) objSource;
        if (this.callback != null) {
            this.callback.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        // The code and message are joined with no separator in this log line.
        Logger4.log("space", AppStringUtils.concat(new String[]{"updateReadOnly failed: ", errorCode, errorMsg}));
        if (this.callback != null) {
            this.callback.onException(errorCode, errorMsg);
        }
    }
}

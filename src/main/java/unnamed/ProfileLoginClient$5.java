/*
 * Adapts a LoginIService result to an AsyncCallback of Void. Success closes statisticId through
 * ContactStatistics.finishRequest and delivers the cast payload, which can only be null. Failure
 * records the error code with failRequest and forwards the code and reason, dropping the
 * Throwable.
 */
package unnamed;

import com.pnf.dex2jar7;

public final class ProfileLoginClient$5 extends LoadListener {
    final ProfileLoginClient client;
    final String statisticId;
    final AsyncCallback val$callback;

    public ProfileLoginClient$5(ProfileLoginClient client, String statisticId, AsyncCallback callback) {
        this.client = client;
        this.statisticId = statisticId;
        this.val$callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        Void result = (Void) data;
        ContactStatistics.getInstance().finishRequest(this.statisticId);
        // The statistic is closed even when no callback was given.
        if (this.val$callback != null) {
            this.val$callback.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String err, String reason, Throwable cause) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactStatistics.getInstance().failRequest(this.statisticId, null, err);
        if (this.val$callback != null) {
            this.val$callback.onException(err, reason);
        }
    }
}

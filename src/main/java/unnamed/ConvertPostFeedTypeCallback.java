/*
 * Relays the outcome of a Void-typed asynchronous call to a wrapped AsyncCallback, posting each
 * delivery to MainHandler as a Runnable instead of calling it directly. Failures keep their code,
 * but the reason is rewritten to a resource failure text unless the code is 1100030. Progress
 * reports are dropped.
 */
package unnamed;

import com.pnf.dex2jar1;

final class ConvertPostFeedTypeCallback implements AsyncCallback<Void> {
    final CircleCoverCallbacks owner;
    final AsyncCallback callback;

    ConvertPostFeedTypeCallback(CircleCoverCallbacks owner, AsyncCallback dataCallback3) {
        this.owner = owner;
        this.callback = dataCallback3;
    }

    @Override
    public final void onDataReceived(final Void result) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    ConvertPostFeedTypeCallback.this.callback.onDataReceived(result);
                }
            });
        }
    }

    @Override
    public final void onProgress(Void result, int i) {
    }

    /**
     * Code "1100030" with reason "busy" reaches the callback as ("1100030", "busy"); code "500" or
     * a null code arrives with the resource text as its reason instead.
     */
    @Override
    public final void onException(final String code, final String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Only code 1100030 passes the server's reason through; any other code shows a generic failure text.
        final String displayReason = !"1100030".equals(code) ? ResourceUtils.getString(R.string.dt_circle_change_cover_fail) : reason;
        // The display text is resolved before this check, so the resource lookup runs even when
        // there is no callback to notify.
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    ConvertPostFeedTypeCallback.this.callback.onException(code, displayReason);
                }
            });
        }
    }
}

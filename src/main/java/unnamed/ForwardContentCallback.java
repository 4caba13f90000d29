/*
 * Relays success or failure of an asynchronous Void call to a wrapped AsyncCallback, posting each
 * delivery through MainHandler as a Runnable rather than invoking the callback on the spot. Code
 * and reason of a failure are passed on as received, and progress updates are discarded.
 */
package unnamed;

import com.pnf.dex2jar1;

final class ForwardContentCallback implements AsyncCallback<Void> {
    final CircleCoverCallbacks owner;
    final AsyncCallback callback;

    /**
     * Stores the wrapped callback without checking it; the null check runs at each delivery
     * instead, so a null callback simply drops every outcome.
     */
    ForwardContentCallback(CircleCoverCallbacks owner, AsyncCallback dataCallback3) {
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
                    ForwardContentCallback.this.callback.onDataReceived(result);
                }
            });
        }
    }

    @Override
    public final void onProgress(Void result, int i) {
    }

    @Override
    public final void onException(final String code, final String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    ForwardContentCallback.this.callback.onException(code, reason);
                }
            });
        }
    }
}

/*
 * Relays a List of FeedGroup or an error from an asynchronous call to a wrapped AsyncCallback,
 * posting each delivery through MainHandler as a Runnable rather than invoking it on the spot.
 * Code and reason pass through untouched, and progress is dropped.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.List;

final class ListHotTopicCallback implements AsyncCallback<List<FeedGroup>> {
    final CircleCoverCallbacks owner;
    /**
     * Raw type, so the list reaches it without generic checking; when null, results and errors are
     * discarded.
     */
    final AsyncCallback callback;

    ListHotTopicCallback(CircleCoverCallbacks owner, AsyncCallback dataCallback3) {
        this.owner = owner;
        this.callback = dataCallback3;
    }

    /**
     * The list is final so the posted Runnable can capture it; an empty list is delivered like any
     * other.
     */
    @Override
    public final void onDataReceived(final List<FeedGroup> list) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    ListHotTopicCallback.this.callback.onDataReceived(list);
                }
            });
        }
    }

    @Override
    public final void onProgress(List<FeedGroup> list, int i) {
    }

    @Override
    public final void onException(final String code, final String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    ListHotTopicCallback.this.callback.onException(code, reason);
                }
            });
        }
    }
}

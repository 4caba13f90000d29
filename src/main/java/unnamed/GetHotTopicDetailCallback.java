/*
 * Carries a FeedGroup result or an error from an asynchronous call to a wrapped AsyncCallback,
 * posting each delivery through MainHandler as a Runnable instead of calling the callback
 * directly. Errors pass through with their original code and reason, and progress is ignored.
 */
package unnamed;

import com.pnf.dex2jar1;

final class GetHotTopicDetailCallback implements AsyncCallback<FeedGroup> {
    final CircleCoverCallbacks owner;
    final AsyncCallback callback;

    GetHotTopicDetailCallback(CircleCoverCallbacks owner, AsyncCallback dataCallback3) {
        this.owner = owner;
        this.callback = dataCallback3;
    }

    /**
     * The same FeedGroup reference is handed on; nothing here inspects it, and a null group is
     * forwarded as is.
     */
    @Override
    public final void onDataReceived(final FeedGroup feedGroup) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    GetHotTopicDetailCallback.this.callback.onDataReceived(feedGroup);
                }
            });
        }
    }

    @Override
    public final void onProgress(FeedGroup feedGroup, int i) {
    }

    @Override
    public final void onException(final String code, final String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    GetHotTopicDetailCallback.this.callback.onException(code, reason);
                }
            });
        }
    }
}

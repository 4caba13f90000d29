/*
 * Hands a PostPage result or an error from an asynchronous call to a wrapped AsyncCallback,
 * posting each delivery through MainHandler as a Runnable instead of calling the callback
 * directly. Error code and reason are forwarded unchanged, and progress reports are ignored.
 */
package unnamed;

import com.pnf.dex2jar1;

final class ListHotTopicDetailCallback implements AsyncCallback<PostPage> {
    final CircleCoverCallbacks owner;
    final AsyncCallback callback;

    ListHotTopicDetailCallback(CircleCoverCallbacks owner, AsyncCallback dataCallback3) {
        this.owner = owner;
        this.callback = dataCallback3;
    }

    /**
     * The page object is passed on as received, so a null page reaches the wrapped callback as
     * null.
     */
    @Override
    public final void onDataReceived(final PostPage postPage) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    ListHotTopicDetailCallback.this.callback.onDataReceived(postPage);
                }
            });
        }
    }

    /**
     * Left empty, so partially loaded pages are never reported.
     */
    @Override
    public final void onProgress(PostPage postPage, int i) {
    }

    @Override
    public final void onException(final String code, final String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    ListHotTopicDetailCallback.this.callback.onException(code, reason);
                }
            });
        }
    }
}

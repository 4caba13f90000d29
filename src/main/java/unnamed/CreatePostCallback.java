/*
 * Forwards the SNPostObject result or the error of an asynchronous call to a wrapped
 * AsyncCallback, wrapping each delivery in a Runnable posted through MainHandler instead of
 * calling the callback directly. Error code and reason pass through unchanged, and progress
 * reports are ignored.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

final class CreatePostCallback implements AsyncCallback<SNPostObject> {
    final CircleCoverCallbacks owner;
    /**
     * Raw type, so the posted result reaches it without a compile-time type check; when null, both
     * results and errors are dropped.
     */
    final AsyncCallback callback;

    CreatePostCallback(CircleCoverCallbacks owner, AsyncCallback dataCallback3) {
        this.owner = owner;
        this.callback = dataCallback3;
    }

    @Override
    public final void onDataReceived(final SNPostObject object) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    CreatePostCallback.this.callback.onDataReceived(object);
                }
            });
        }
    }

    @Override
    public final void onProgress(SNPostObject postObject, int i) {
    }

    @Override
    public final void onException(final String code, final String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    CreatePostCallback.this.callback.onException(code, reason);
                }
            });
        }
    }
}

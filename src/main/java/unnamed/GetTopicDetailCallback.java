/*
 * Delivers a ContentCenterTopicActivityDetailResultObject or an error from an asynchronous call to
 * a wrapped AsyncCallback, posting each delivery through MainHandler as a Runnable rather than
 * calling the callback inline. Error code and reason are forwarded without mapping, and progress
 * reports are dropped.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.object.topic.ContentCenterTopicActivityDetailResultObject;
import com.pnf.dex2jar1;

final class GetTopicDetailCallback implements AsyncCallback<ContentCenterTopicActivityDetailResultObject> {
    final CircleCoverCallbacks owner;
    /**
     * Raw AsyncCallback, so the detail object is passed on without a compile-time type check; a
     * null value means nothing is delivered.
     */
    final AsyncCallback callback;

    GetTopicDetailCallback(CircleCoverCallbacks owner, AsyncCallback dataCallback3) {
        this.owner = owner;
        this.callback = dataCallback3;
    }

    @Override
    public final void onDataReceived(final ContentCenterTopicActivityDetailResultObject object) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    GetTopicDetailCallback.this.callback.onDataReceived(object);
                }
            });
        }
    }

    @Override
    public final void onProgress(ContentCenterTopicActivityDetailResultObject contentCenterTopicActivityDetailResultObject, int i) {
    }

    /**
     * Both strings are forwarded as received, so the wrapped callback must cope with server codes
     * and reasons itself, including null ones.
     */
    @Override
    public final void onException(final String code, final String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    GetTopicDetailCallback.this.callback.onException(code, reason);
                }
            });
        }
    }
}

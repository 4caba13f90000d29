/*
 * Receives a created SNPostModel and delivers it as an SNPostObject to an optional AsyncCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

final class CreatePostResponse extends LoadListener {
    final AsyncCallback callback;

    CreatePostResponse(CircleRpcServiceImpl service, AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SNPostModel sNPostModel = (SNPostModel) obj;
        if (this.callback != null) {
            // The model goes through SNPostObject.fromIdl before delivery, so callers receive the
            // object form, not the IDL model.
            this.callback.onDataReceived(SNPostObject.fromIdl(sNPostModel));
        }
    }

    @Override
    public final void onException(String errorCode, String reason, Throwable exception) {
        if (this.callback != null) {
            this.callback.onException(errorCode, reason);
        }
        ErrorReporter.reportErrorWithCode("[CircleRpcServiceImpl]createPost onException ", errorCode, reason);
    }
}

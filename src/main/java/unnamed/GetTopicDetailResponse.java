/*
 * Turns an ActivityRef result into a ContentCenterTopicActivityDetailResultObject, delivers it to
 * the optional callback, and then logs it. Errors are forwarded to the callback and reported under
 * the getTopicDetail tag.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.object.topic.ContentCenterTopicActivityDetailResultObject;
import com.pnf.dex2jar1;

final class GetTopicDetailResponse extends LoadListener {
    final AsyncCallback callback;

    GetTopicDetailResponse(CircleRpcServiceImpl service, AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        ContentCenterTopicActivityDetailResultObject contentCenterTopicActivityDetailResultObject = null;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ActivityRef ref = (ActivityRef) obj;
        // A null result skips fromIdl, so the callback receives null.
        if (ref != null) {
            contentCenterTopicActivityDetailResultObject = ContentCenterTopicActivityDetailResultObject.fromIdl(ref);
        }
        if (this.callback != null) {
            this.callback.onDataReceived(contentCenterTopicActivityDetailResultObject);
        }
        // Logging runs after delivery and writes the literal "null" when nothing was converted.
        // The log line is written whether or not a callback is set.
        String[] strArr = new String[2];
        strArr[0] = "[CircleRpcServiceImpl] getTopicDetail onLoadSuccess ";
        strArr[1] = contentCenterTopicActivityDetailResultObject == null ? "null" : contentCenterTopicActivityDetailResultObject.toString();
        CircleLogger.logCircleMessage(strArr);
    }

    @Override
    public final void onException(String errorCode, String reason, Throwable exception) {
        if (this.callback != null) {
            this.callback.onException(errorCode, reason);
        }
        ErrorReporter.reportErrorWithCode("[CircleRpcServiceImpl]getTopicDetail onException ", errorCode, reason);
    }
}

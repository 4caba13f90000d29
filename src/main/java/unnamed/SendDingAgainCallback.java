/*
 * Converts a RemindAgainModel reply through RemindAgainResultObject.fromIdl for an optional
 * AsyncCallback. A failure is forwarded with its code and message.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ding.data.object.RemindAgainResultObject;

final class SendDingAgainCallback extends LoadListener<RemindAgainModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    SendDingAgainCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
        super();
        this.owner = owner;
        callback = realCallback;
    }

    @Override
    public void onLoadSuccess(RemindAgainModel remindAgainModel) {
        if(callback != null){
            // The model goes to fromIdl without a null check, so null handling is up to that
            // converter.
            callback.onDataReceived(RemindAgainResultObject.fromIdl(remindAgainModel));
        }
    }

    @Override
    public void onException(String code, String errorMsg, Throwable throwable) {
        if(callback != null){
            callback.onException(code, errorMsg);
        }
        // 已知的服务端错误码不上报
        if (!TextUtils.equals("431018", code)
                && !TextUtils.equals("431033", code)
                && !TextUtils.equals("431036", code)
                ) {
            // This is reached only when the code is not "431018", "431033" or "431036". Those
            // three codes still reach the caller but are kept out of the error log. The set is
            // shorter than sendDing's, which also skips "431020".
            DingErrorLogger.log("sendDingAgainV2 failed", code, errorMsg);
        }
    }
}

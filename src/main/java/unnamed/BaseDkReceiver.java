/*
 * Adapts a network ResponseReceiver to a Callback. When a request finishes, it reads the whole
 * response body into a String and hands it to the subclass's parseResponse. A non-null parse
 * result goes to onSuccess, and every other outcome goes to onException with the
 * REQ_DK_TASK_EXCEPTION code. Start events are only logged, and progress events are ignored.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.dingtalk.encryptkey.commons.KeyErrorEnum;
import com.alibaba.dingtalk.encryptlib.Callback;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;

public abstract class BaseDkReceiver<T> implements ResponseReceiver {

    private final Callback<T> callback;

    public BaseDkReceiver(@NonNull Callback<T> callback) {
        this.callback = callback;
    }

    /**
     * request finish 需要子类关注
     *
     * @param response 返回值
     */
    @Override
    public void onRequestFinsh(final Request request, final Response response) {

        // A null response, an unsuccessful status, a missing body or a zero-length body all
        // produce the same error, and nothing is read.
        if (null == response
                || !response.isSuccess()
                || null == response.getResponseBody()
                || response.getResponseBody().length() <= 0) {

            callback.onException(KeyErrorEnum.REQ_DK_TASK_EXCEPTION.getCodeString(), "onRequestFinish not success");
            return;
        }

        try {
            final RequestInputStream inputStream = response.getResponseBody();
            // The buffer is sized to the body's reported length and filled by one read; the String
            // is built from only the rc bytes actually returned, using the default charset.
            byte[] data = new byte[inputStream.length()];
            int rc = inputStream.read(data, 0, data.length);
            String result = new String(data, 0, rc);
            DebugLog.log("BaseDkReceiver", "onRequestFinish result length = ", String.valueOf(result.length()));

            T t = parseResponse(result);
            if (null != t) {
                callback.onSuccess(t);
            } else {
                callback.onException(KeyErrorEnum.REQ_DK_TASK_EXCEPTION.getCodeString(), " dk onRequest Finish fail ");
            }
        } catch (Throwable throwable) {
            // Catching Throwable also covers exceptions from parseResponse and from the String
            // constructor, so every failure reaches the callback as onException.
            callback.onException(KeyErrorEnum.REQ_DK_TASK_EXCEPTION.getCodeString(), throwable.getMessage());
        }
    }

    @Override
    public void onRequestStarted(Request request) {
        // 1.请求开始
        Logger4.log("open_crypto", "BaseDkReceiver", " dk request start ");
    }

    @Override
    public void onProgressChange(Request request, long total, long current) {
        // 不关注进度
    }

    /**
     * Returning null signals a parse failure and produces onException instead of onSuccess.
     */
    public abstract T parseResponse(String resData);

}

/*
 * Turns the reply of a download-URL request into a PresignedUrl that holds the URL and expiry
 * time. A null result, or a code that is null or non-zero, becomes an error. That error is logged
 * under getDownloadPresignedUrl and forwarded to the callback.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class DownloadPresignedUrlCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;

    public DownloadPresignedUrlCallback(ConversationSpaceIdFetcher client, AsyncCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        DownloadUrlResult result = (DownloadUrlResult) obj;
        if (result == null) {
            onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip), null);
        } else if (result.code == null || result.code.longValue() != 0) {
            onException(String.valueOf(result.code), result.message, null);
        } else {
            AsyncCallback callback = this.callback;
            PresignedUrl presignedUrl = null;
            if (result != null) {
                // The URL and expiry are copied field by field, and no other part of the result
                // reaches the caller.
                PresignedUrl presignedUrl2 = new PresignedUrl();
                presignedUrl2.url = result.url;
                presignedUrl2.expireTime = result.expireTime;
                presignedUrl = presignedUrl2;
            }
            callback.onDataReceived(presignedUrl);
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format("getDownloadPresignedUrl", error, message, throwable));
        this.callback.onException(error, message);
    }
}

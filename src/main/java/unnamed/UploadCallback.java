/*
 * Receives media upload results and relays them to an AsyncCallback. A returned media id is
 * converted to an HTTP URL and posted as data, while a null response, a failed conversion or an
 * upload exception is posted as an error. Progress updates are ignored.
 */
package unnamed;

import com.alibaba.doraemon.utils.CommonUtils;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar7;

public final class UploadCallback implements MediaCallback<UploadResponse> {
    final DocUploader docUploader;
    final AsyncCallback callback;

    public UploadCallback(DocUploader docUploader, AsyncCallback callback) {
        this.docUploader = docUploader;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(UploadResponse data) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        if (data == null) {
            DocSignLogger.log("DocUploader", "upload response is null");
            DocSignUtils.postError("", "response is null", callback);
        } else {
            try {
                // An id that cannot be converted throws MediaIdEncodingException, which is
                // reported with an empty code and the exception message.
                String url = MediaIdManager.transferToHttpUrl(data.mediaId);
                DocSignLogger.log("DocUploader", AppStringUtils.concat("upload result url = " + url));
                DocSignUtils.postData(url, callback);
            } catch (MediaIdEncodingException mediaIdEncodingException) {
                DocSignLogger.log("DocUploader", AppStringUtils.concat("upload exp: ", mediaIdEncodingException.getMessage()));
                DocSignUtils.postError("", mediaIdEncodingException.getMessage(), callback);
            }

        }
    }

    @Override
    public final void onProgress(long count, long total, int progress) {

    }

    @Override
    public final void onException(int code, String message) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        DocSignLogger.log("DocUploader", CommonUtils.getAppendString("exp code: ", code, ", reason: ", message));
        // The numeric upload error code is passed on as its decimal string, so code 500 arrives as
        // "500".
        DocSignUtils.postError(String.valueOf(code), message, callback);
    }
}

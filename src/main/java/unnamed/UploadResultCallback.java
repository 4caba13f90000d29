package unnamed;

/** Hands a signed file's upload outcome to the sign control: the stored file's URL, or the error. */
public final class UploadResultCallback implements MediaCallback<UploadResponse> {
    final DocUploader uploader;
    final AsyncCallback<String> callback;

    public UploadResultCallback(DocUploader uploader, AsyncCallback<String> callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UploadResponse result) {
        callback.onDataReceived(result.mediaUrl);
    }

    @Override
    public void onProgress(long done, long total, int percent) {
    }

    @Override
    public void onException(int code, String reason) {
        callback.onException(String.valueOf(code), reason);
    }
}

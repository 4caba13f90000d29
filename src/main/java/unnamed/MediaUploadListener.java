package unnamed;

/** Hears one media upload by its request (the uploaded file): progress, the media id, or the failure. */
public interface MediaUploadListener {
    void updateUploadProgress(String requestId, int totalSize, int uploadSize, int progress);

    void onUploadFinished(String requestId, String mediaId);

    void onUploadFail(String requestId, int errorCode, String errorDesc);

    /** The upload callback that tells the listener, with requestId naming the upload. */
    static MediaCallback<UploadResponse> adapt(final String requestId, final MediaUploadListener listener) {
        return new MediaCallback<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse result) {
                listener.onUploadFinished(requestId, result == null ? null : result.mediaId);
            }

            @Override
            public void onProgress(long done, long total, int percent) {
                listener.updateUploadProgress(requestId, (int) total, (int) done, percent);
            }

            @Override
            public void onException(int code, String reason) {
                listener.onUploadFail(requestId, code, reason);
            }
        };
    }
}

package unnamed;

/**
 * The progress and outcome of a media upload.
 */
public interface MediaCallback<T> {
    void onSuccess(T result);

    void onProgress(long done, long total, int percent);

    void onException(int code, String reason);
}

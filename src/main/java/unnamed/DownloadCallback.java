package unnamed;

/**
 * Follows the download of a space file: its progress, the local path of the finished file, or the
 * error's code and reason.
 */
public interface DownloadCallback {
    default void onProgress(int progress, long downloadId, long status) {
    }

    void onSuccess(String localPath);

    void onError(String code, String reason);
}

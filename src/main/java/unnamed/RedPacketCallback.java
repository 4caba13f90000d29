/*
 * Reports keyed progress, then either completion or an error message.
 */
package unnamed;

public interface RedPacketCallback {
    void onProgress(String key, int progress);

    void onComplete();

    void onError(String message);
}

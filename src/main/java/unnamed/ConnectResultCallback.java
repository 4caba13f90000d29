/*
 * Reports the outcome of a Wi-Fi connect request: success, or failure with code and message.
 */
package unnamed;

public interface ConnectResultCallback {
    void onSuccess();

    void onFail(String errorCode, String errorMsg);
}

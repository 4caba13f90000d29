/*
 * Told when a connection succeeds, or fails with an integer code and description.
 */
package unnamed;

/**
 * 连接状态的监听器
 */
public interface ConnectStateListener {
    void onError(int errCode, String errDesc);

    void onConnected();
}

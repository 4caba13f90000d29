package ali.mmpc.pwp;

/** Told by the projection client of its log lines. */
public interface LogCallback {
    void LogPrint(LogLevel level, String tag, String message);

    void onAcceptProjection();

    void onConnectFailed();

    void onHeartbeatTimeout();

    void onPeerBusy();

    void onReconnectInfo(boolean reconnect, int reconnectTimes, int reconnectRet);

    void onRecordInfo(String recordInfoJson);

    void onRejectProjection();

    void onServerDisconnect();

    void onServerStopProjection();
}

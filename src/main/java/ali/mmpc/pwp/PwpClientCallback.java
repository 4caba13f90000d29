package ali.mmpc.pwp;

/** Told by the projection client of its events. */
public interface PwpClientCallback {

    void onAcceptProjection();

    void onConnectFailed();

    void onHeartbeatTimeout();

    void onPeerBusy();

    void onReconnectInfo(boolean flag, int value, int value2);

    void onRecordInfo(String key);

    void onRejectProjection();

    void onServerDisconnect();

    void onServerStopProjection();

    void onRemoteStop(String code);

}

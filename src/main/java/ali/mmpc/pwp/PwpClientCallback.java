package ali.mmpc.pwp;

/** Told by the projection client of its events; a listener overrides those it acts on. */
public interface PwpClientCallback {

    void onAcceptProjection();

    default void onConnectFailed() {
    }

    default void onHeartbeatTimeout() {
    }

    default void onPeerBusy() {
    }

    default void onReconnectInfo(boolean flag, int value, int value2) {
    }

    default void onRecordInfo(String key) {
    }

    default void onRejectProjection() {
    }

    default void onServerDisconnect() {
    }

    default void onServerStopProjection() {
    }

    default void onRemoteStop(String code) {
    }

}

package unnamed;

/** Receives the remote streams that a session subscribes to. */
public interface StreamSink {
    void subscribe(RemoteStreamSubscription stream, boolean subscribe);
}

package unnamed;

/** What the conference client tells a session about its room: participants, streams, disconnects and errors. */
public interface ConfParticipantListener {
    void onParticipantJoined(Participant participant);

    void onParticipantLeft(Participant participant);

    void onStreamAdded(RemoteStreamSubscription remoteStream);

    void onStreamRemoved(RemoteStreamSubscription remoteStream);

    void onDisconnected();

    void onError(int errorCode, String description);
}

package unnamed;

/** Tells the listener on the main thread that a participant joined. */
public final class ConferenceListener$2 implements Runnable {
    private final ConferenceListener listener;
    private final Participant participant;

    public ConferenceListener$2(ConferenceListener listener, Participant participant) {
        this.listener = listener;
        this.participant = participant;
    }

    @Override
    public void run() {
        listener.onParticipantJoined(participant);
    }
}

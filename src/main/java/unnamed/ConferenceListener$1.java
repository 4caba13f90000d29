package unnamed;

/** Tells the listener on the main thread that a participant left. */
public final class ConferenceListener$1 implements Runnable {
    private final ConferenceListener listener;
    private final Participant participant;

    public ConferenceListener$1(ConferenceListener listener, Participant participant) {
        this.listener = listener;
        this.participant = participant;
    }

    @Override
    public void run() {
        listener.onParticipantLeft(participant);
    }
}

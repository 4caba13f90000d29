package unnamed;

/** The one-to-one VoIP call: whether one has started here. */
public final class ConfState {
    private static final ConfState INSTANCE = new ConfState();

    public boolean callStarted;

    private ConfState() {
    }

    public static ConfState getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return callStarted;
    }

    public boolean isBusy() {
        return callStarted;
    }
}

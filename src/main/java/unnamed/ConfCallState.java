package unnamed;

/** The system phone call that the app placed: whether it is going on. */
public final class ConfCallState {
    private static final ConfCallState INSTANCE = new ConfCallState();

    public boolean active;

    private ConfCallState() {
    }

    public static ConfCallState getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }
}

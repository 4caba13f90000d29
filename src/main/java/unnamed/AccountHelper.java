package unnamed;

/** The events of the signed-in account (such as its profile being updated) and their listeners. */
public final class AccountHelper {
    private AccountHelper() {
    }

    /** An account event: its type and the data that goes with it (such as the new profile). */
    public static class EventMessage {
        public int type;
        public Object data;
    }

    /**
     * Receives account events through {@link #onEvent}; a listener may take them under any of the
     * names below instead, each of which receives every event.
     */
    public interface AccountListener {

        default void onEvent(EventMessage event) {
            onMessage(event);
            onProfileUpdated(event);
        }

        default void onMessage(EventMessage event) {
        }

        default void onProfileUpdated(EventMessage event) {
        }
    }
}

package unnamed;

/** The events of an expression binding (a gesture, scroll, timing or orientation driving views). */
public final class BindingEvents {
    private BindingEvents() {
    }

    /** Told each time the binding fires, with what it reports. */
    public interface Callback {
        void callback(Object params);
    }
}

package unnamed;

/**
 * Holds the listener type of the app's observable counts and states.
 */
public final class DataListenerHolder {
    private DataListenerHolder() {
    }

    /**
     * Told of each new value. Its callers use either name: a listener overrides one of them, and
     * the value reaches it through either.
     */
    public interface Listener<T> {
        default void onDataChanged(T data) {
            onChanged(data);
        }

        default void onChanged(T data) {
            onDataChanged(data);
        }
    }
}

/*
 * Wraps a listener that may be null; ifPresent runs the action with it only when it is not null
 * and otherwise does nothing.
 */
package unnamed;

/**
 * Holds an optional listener.
 */
public final class ListenerHolder<T> {
    private final T listener;

    private ListenerHolder(T listener) {
        this.listener = listener;
    }

    public static <T> ListenerHolder<T> of(T listener) {
        return new ListenerHolder<T>(listener);
    }

    public void ifPresent(Consumer<T> action) {
        if (listener != null) {
            action.accept(listener);
        }
    }
}

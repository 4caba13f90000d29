package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen's data with its selection: listeners hear when an item is picked (added), let go
 * (removed), or the whole selection changes.
 */
public class ListDataSource<T> {
    public final List<Listener<T>> listeners = new ArrayList<Listener<T>>();

    public interface Listener<T> {
        void onAdded(T item);

        void onRemoved(T item);

        void onChanged();
    }

    protected final List<Listener<T>> snapshot() {
        synchronized (listeners) {
            return new ArrayList<Listener<T>>(listeners);
        }
    }

    protected final void notifyAdded(T item) {
        for (Listener<T> listener : snapshot()) {
            listener.onAdded(item);
        }
    }

    protected final void notifyRemoved(T item) {
        for (Listener<T> listener : snapshot()) {
            listener.onRemoved(item);
        }
    }

    protected final void notifyChanged() {
        for (Listener<T> listener : snapshot()) {
            listener.onChanged();
        }
    }
}

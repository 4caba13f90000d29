package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The count of unseen cloud-space events; observers hear each change. */
public final class UnreadCounter {
    private static final List<DataCallback3<Integer>> OBSERVERS = new CopyOnWriteArrayList<DataCallback3<Integer>>();
    private static volatile int count;

    private UnreadCounter() {
    }

    /** Adds an observer and tells it the count now. */
    public static void observe(DataCallback3<Integer> listener) {
        if (listener != null) {
            OBSERVERS.add(listener);
            listener.onDataReceived(count);
        }
    }

    public static void set(int value) {
        count = Math.max(0, value);
        for (DataCallback3<Integer> observer : OBSERVERS) {
            observer.onDataReceived(count);
        }
    }
}

package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The count of unseen cloud-space events; observers hear each change. */
public final class UnreadCounter {
    private static final List<AsyncCallback<Integer>> OBSERVERS = new CopyOnWriteArrayList<AsyncCallback<Integer>>();
    private static volatile int count;

    private UnreadCounter() {
    }

    /** Adds an observer and tells it the count now. */
    public static void observe(AsyncCallback<Integer> listener) {
        if (listener != null) {
            OBSERVERS.add(listener);
            listener.onDataReceived(count);
        }
    }

    public static void set(int value) {
        count = Math.max(0, value);
        for (AsyncCallback<Integer> observer : OBSERVERS) {
            observer.onDataReceived(count);
        }
    }
}

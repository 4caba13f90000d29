/*
 * Fans an event out to registered listeners. dispatch takes a snapshot of the listener list under
 * its lock, then hands one Runnable to TaskExecutors.runListenerCallback, which calls each
 * non-null listener in order. The listeners list is package-visible and doubles as the lock, so
 * TransferTask adds and removes entries by synchronizing on it directly.
 */
package unnamed;

import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher<E extends EventDispatcher.Event> {
    /**
     * Guarded by its own monitor, so any code that reads or changes it must synchronize on this
     * list.
     */
    final List<EventListener<E>> listeners;

    private static final EventDispatcher<Event> INSTANCE = new EventDispatcher<Event>();

    /** The app-wide dispatcher that verify results are handed on to. */
    public static EventDispatcher<Event> getInstance() {
        return INSTANCE;
    }

    public EventDispatcher() {
        this.listeners = new ArrayList<EventListener<E>>();
    }

    public final void dispatch(final E item) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (item != null) {
            // Working from a copy lets listeners be added or removed while callbacks run, without
            // a ConcurrentModificationException.
            final List<EventListener<E>> list = new ArrayList<EventListener<E>>();
            synchronized (this.listeners) {
                if (!this.listeners.isEmpty()) {
                    list.addAll(this.listeners);
                }
            }
            if (!list.isEmpty()) {
                TaskExecutors.runListenerCallback(new Runnable() {
                    @Override
                    public void run() {
                        dex2jar8.b(dex2jar8.a() ? 1 : 0);
                        for (final EventListener<E> eventListener : list) {
                            if (eventListener != null) {
                                eventListener.onEvent(item);
                            }
                        }
                    }
                });
            }
        }
    }

    public interface Event {
    }

    public interface EventListener<E extends Event> {
        void onEvent(E e);
    }
}

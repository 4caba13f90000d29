/*
 * Only the overridden add starts the loop. Each tick notifies every live listener, drops
 * references whose listener was collected, then reposts itself only if listeners remain. The
 * running flag, guarded by the instance lock, keeps at most one tick queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The template engine's tick: while listeners are registered, tells each live one on the main
 * thread every {@link #INTERVAL_MS} ms; listeners are held weakly and dropped once collected.
 */
public final class PipelineScheduler {
    static final long INTERVAL_MS = 16;
    private static final PipelineScheduler INSTANCE = new PipelineScheduler();

    /**
     * Removing entries while a tick iterates is allowed, since CopyOnWriteArrayList iterators walk
     * a snapshot taken when the loop began.
     */
    public final List<WeakReference<ScheduleListener>> listeners = new CopyOnWriteArrayList<WeakReference<ScheduleListener>>() {
        @Override
        public boolean add(WeakReference<ScheduleListener> ref) {
            boolean added = super.add(ref);
            start();
            return added;
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (WeakReference<ScheduleListener> ref : listeners) {
                ScheduleListener listener = ref.get();
                if (listener == null) {
                    listeners.remove(ref);
                } else {
                    listener.onSchedule();
                }
            }
            // Shares the lock with start, so a listener added while a tick ends still gets a
            // pending tick.
            synchronized (PipelineScheduler.this) {
                running = !listeners.isEmpty();
                if (running) {
                    handler.postDelayed(this, INTERVAL_MS);
                }
            }
        }
    };

    public static PipelineScheduler getInstance() {
        return INSTANCE;
    }

    private synchronized void start() {
        // If a tick is already queued, nothing more is posted.
        if (!running) {
            running = true;
            handler.postDelayed(tick, INTERVAL_MS);
        }
    }

    public interface ScheduleListener {
        void onSchedule();
    }
}

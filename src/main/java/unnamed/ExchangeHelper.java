/*
 * A process-wide registry from exchange views to their presenters. A presenter binds itself with
 * its view, and refresh later looks it up by that view and calls its refresh if it still exists.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** Finds the presenter of an exchange screen, so that posted work can ask it to refresh. */
public final class ExchangeHelper {
    /**
     * Weak keys and weak presenter references let a closed screen be collected. A stale entry then
     * yields null, and refresh does nothing.
     */
    private static final Map<CardExchangeContract.View, WeakReference<CardExchangeContract.Presenter>> PRESENTERS = new WeakHashMap<>();

    private ExchangeHelper() {
    }

    static synchronized void bind(CardExchangeContract.View view, CardExchangeContract.Presenter presenter) {
        PRESENTERS.put(view, new WeakReference<>(presenter));
    }

    public static void refresh(CardExchangeContract.View view) {
        CardExchangeContract.Presenter presenter;
        // The lookup uses the same class lock as bind, because WeakHashMap is not thread-safe. The
        // presenter's refresh runs after the lock is released.
        synchronized (ExchangeHelper.class) {
            WeakReference<CardExchangeContract.Presenter> ref = PRESENTERS.get(view);
            presenter = ref != null ? ref.get() : null;
        }
        if (presenter != null) {
            presenter.refresh();
        }
    }
}

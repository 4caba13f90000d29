/*
 * Delivers list change events from an ObservableRecommendList to its registered callbacks, reusing
 * ListChanges objects from a static SynchronizedPool built with size 10. A caller takes a
 * ListChanges from obtain with start, target and count, and passes it with an event code to
 * notifyAndRecycle. The static notifier picks the callback method from that code. The object is
 * then released to the pool, so a caller must not keep or reuse it after notifying.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.pnf.dex2jar4;

/**
 * Dispatches list change notifications to the registered callbacks
 */

public final class ListChangeDispatcher extends
        ObservableList<ObservableRecommendList.OnListChangedCallback, ObservableRecommendList,
                ListChangeDispatcher.ListChanges> {
    /**
     * Static, so every dispatcher shares one pool.
     */
    private static final ObjectPools.SynchronizedPool<ListChangeDispatcher.ListChanges> listChangesPool =
            new ObjectPools.SynchronizedPool<>(10);

    public ListChangeDispatcher() {
        // The notifier field is declared below the constructor, but as a static it is set during
        // class initialisation, before any instance is built.
        super(notifier);
    }

    private static final
    Notifier<ObservableRecommendList.OnListChangedCallback, ObservableRecommendList, ListChanges> notifier =
            new Notifier<ObservableRecommendList.OnListChangedCallback, ObservableRecommendList, ListChanges>() {
                @Override
                public final void notifyCallback(ObservableRecommendList.OnListChangedCallback callback, ObservableRecommendList sender, int arg, ListChanges arg2) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    // Codes 1 to 4 map to changed, inserted, moved and removed, and only code 3
                    // reads toPosition. Any other code, such as 0, calls onChanged and ignores
                    // arg2, so arg2 may be null there.
                    switch (arg) {
                        case 1:
                            callback.onItemRangeChanged(sender, arg2.start, arg2.count);
                            break;
                        case 2:
                            callback.onItemRangeInserted(sender, arg2.start, arg2.count);
                            break;
                        case 3:
                            callback.onItemRangeMoved(sender, arg2.start, arg2.toPosition, arg2.count);
                            break;
                        case 4:
                            callback.onItemRangeRemoved(sender, arg2.start, arg2.count);
                            break;
                        default:
                            callback.onChanged(sender);
                            break;
                    }
                }
            };

    /**
     * Obtains a ListChanges from the pool, or a new one when the pool is empty
     */
    public static ListChangeDispatcher.ListChanges obtain(int start, int to, int count) {
        // All three fields are overwritten below, so values from an earlier use never leak; an
        // insert of 3 items at index 5 would be obtain(5, 0, 3).
        ListChangeDispatcher.ListChanges lc = listChangesPool.acquire();
        if (lc == null) {
            lc = new ListChangeDispatcher.ListChanges();
        }
        lc.start = start;
        lc.toPosition = to;
        lc.count = count;
        return lc;
    }

    /**
     * notifies the callbacks, then returns the changes to the pool
     */
    @Override
    public final synchronized void notifyAndRecycle(@NonNull ObservableRecommendList sender, int arg, ListChanges
            argUnwrapped) {
        // The changes are released only after the superclass has notified, since a released object
        // can be reacquired and overwritten. A null argument is not pooled.
        super.notifyAndRecycle(sender, arg, argUnwrapped);
        if (argUnwrapped != null) {
            listChangesPool.release(argUnwrapped);
        }
    }

    /**
     * list changes
     */
    public static final class ListChanges {
        public int start;
        public int toPosition;
        public int count;

        ListChanges() {
        }
    }
}

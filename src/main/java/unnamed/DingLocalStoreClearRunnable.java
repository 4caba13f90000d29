/*
 * Deletes the given ding ids from the local store's cache when run; the id list is held by
 * reference, not copied.
 */
package unnamed;

import java.util.List;

/** Forgets cleared dings in the local store. */
public final class DingLocalStoreClearRunnable implements Runnable {
    final DingLocalStore localStore;
    final List<Long> dingIds;

    public DingLocalStoreClearRunnable(DingLocalStore localStore, List<Long> dingIds) {
        this.localStore = localStore;
        this.dingIds = dingIds;
    }

    @Override
    public void run() {
        localStore.delete(dingIds);
    }
}

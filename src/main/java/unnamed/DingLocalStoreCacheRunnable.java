package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/** Keeps a ding in the local store (posted when the store did not hold it yet). */
public final class DingLocalStoreCacheRunnable implements Runnable {
    final DingLocalStore localStore;
    final ObjectDing ding;

    public DingLocalStoreCacheRunnable(DingLocalStore localStore, ObjectDing ding) {
        this.localStore = localStore;
        this.ding = ding;
    }

    @Override
    public void run() {
        localStore.save(ding);
    }
}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Watches the device's storage while the app is in the background: when it runs low, caches are cleaned. */
public final class StorageMonitor {
    private static final StorageMonitor INSTANCE = new StorageMonitor();
    public boolean registered;
    public volatile boolean needsClean;
    public volatile boolean cleaned;
    public final BroadcastReceiver lowStorageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needsClean = true;
        }
    };

    private StorageMonitor() {
    }

    public static StorageMonitor getInstance() {
        return INSTANCE;
    }
}

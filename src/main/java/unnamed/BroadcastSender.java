/*
 * Wraps the app's local broadcast manager, so intents sent through it reach only receivers inside
 * this process.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/** Sends broadcasts inside the app (its local broadcast manager). */
public final class BroadcastSender {
    private final LocalBroadcastManager manager;

    private BroadcastSender(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static BroadcastSender getInstance(Context context) {
        return new BroadcastSender(LocalBroadcastManager.getInstance(context));
    }

    /**
     * Returns LocalBroadcastManager's answer: true when at least one registered receiver matched
     * the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}

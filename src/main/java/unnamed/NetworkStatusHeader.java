/*
 * Holds a single status value and, on each real change, sends a local broadcast carrying the new
 * value under the extra "status".
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/** The network state the home header shows (1 connected, 2 offline); a change is broadcast to the headers. */
public final class NetworkStatusHeader {
    private static final NetworkStatusHeader INSTANCE = new NetworkStatusHeader();
    public volatile int status = 1;

    private NetworkStatusHeader() {
    }

    public static NetworkStatusHeader getInstance() {
        return INSTANCE;
    }

    public void setStatus(int newStatus) {
        // Setting the current value again sends nothing. With no application the value still
        // changes, but no broadcast goes out.
        if (status != newStatus) {
            status = newStatus;
            if (AppContextHolder.getInstance().getApplication() != null) {
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication())
                        .sendBroadcast(new Intent("action_network_status_changed").putExtra("status", newStatus));
            }
        }
    }
}

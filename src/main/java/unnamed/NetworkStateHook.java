/*
 * Keeps one process-wide connected flag that starts true and is overwritten on each connectivity
 * broadcast. Constructing an instance registers it for those broadcasts.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Follows the device's connection for the cloud space: made once, it listens from then on. */
public class NetworkStateHook extends BroadcastReceiver {
    static volatile boolean connected = true;

    public NetworkStateHook() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            // Registered on the application context, so it outlives any one screen. Each new
            // instance registers again, and with no context nothing listens.
            context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connected = AppUtils.isNetworkAvailable(context);
        CSpaceLogger.logInfo("network connected=%b", connected);
    }
}

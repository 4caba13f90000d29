/*
 * Shares one instance, which looks up the active network through the app context on every call and
 * caches nothing.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network connection: the active one, or null while offline. */
public final class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public NetworkInfo getConnection() {
        Context context = AppContextHolder.getContext();
        // A missing context or service yields null instead of throwing.
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, is reported as
        // null too.
        return info != null && info.isConnected() ? info : null;
    }
}

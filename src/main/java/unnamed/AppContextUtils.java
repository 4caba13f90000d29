/*
 * Gives static access to the application context held by the shared AppContextHolder.
 */
package unnamed;

import android.content.Context;

public final class AppContextUtils {
    private AppContextUtils() {
    }

    public static Context getContext() {
        return AppContextHolder.getInstance().getApplication().getApplicationContext();
    }
}

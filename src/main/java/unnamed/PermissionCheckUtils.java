/*
 * Reports whether the app holds one runtime permission for a given context, and treats a null
 * context as not granted instead of calling the system check.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Whether the app holds a runtime permission. */
public final class PermissionCheckUtils {
    private PermissionCheckUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

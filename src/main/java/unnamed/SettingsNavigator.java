package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.doraemon.Doraemon;

/**
 * The overlay ("draw over other apps") permission: whether the app has it, and the settings page
 * where the user grants it.
 */
public final class SettingsNavigator {
    /** Whether a permission was granted. */
    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /** Whether a step that needed a permission may go on. */
    public interface Callback {
        void onResult(boolean granted);
    }

    private SettingsNavigator() {
    }

    public static boolean canDrawOverlays() {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(Doraemon.getContext());
    }

    /** Opens the system page where this app is allowed to draw over other apps. */
    public static void openSettings() {
        Context context = Doraemon.getContext();
        Intent intent = Build.VERSION.SDK_INT >= 23
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()))
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens an app's page in the system settings, where its permissions are granted.
 */
public final class SettingsLauncher {
    private SettingsLauncher() {
    }

    /** Opens the page of the package, or of this app when packageName is null. */
    public static void open(Context context, String packageName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName != null ? packageName : context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openSettings(Context context, String packageName) {
        open(context, packageName);
    }
}

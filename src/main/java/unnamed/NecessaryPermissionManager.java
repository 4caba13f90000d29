package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions that the app cannot work without. allGranted is known once a check has
 * found them all granted; a check asks the user for the missing ones.
 */
public final class NecessaryPermissionManager {
    static final String[] NECESSARY_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final int REQUEST_CODE = 0x7E11;
    private static volatile NecessaryPermissionManager instance;

    private final Context context;
    public volatile boolean allGranted;

    private NecessaryPermissionManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.allGranted = missingPermissions().isEmpty();
    }

    public static NecessaryPermissionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NecessaryPermissionManager.class) {
                if (instance == null) {
                    instance = new NecessaryPermissionManager(context);
                }
            }
        }
        return instance;
    }

    List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : NECESSARY_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Asks the activity's user for the permissions still missing; none missing marks all granted. */
    public void check(Activity activity) {
        List<String> missing = missingPermissions();
        allGranted = missing.isEmpty();
        if (!allGranted && activity != null && !activity.isFinishing()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}

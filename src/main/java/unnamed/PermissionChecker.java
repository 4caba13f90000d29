package unnamed;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for a set of runtime permissions at once and reports which of them the app holds
 * afterwards. A required permission that stays denied shows its warning.
 */
public class PermissionChecker {
    /** The permissions granted once the request is over. */
    public interface PermissionCallback {
        void onResult(List<String> granted);
    }

    static final int REQUEST_CODE = 0x3c;

    private final Activity activity;
    private final Map<String, Boolean> required = new LinkedHashMap<>();
    private final Map<String, String> warnings = new LinkedHashMap<>();

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /** Adds a permission; when required and denied, deniedTip is shown. */
    public PermissionChecker addPermission(String permission, boolean isRequired, String deniedTip) {
        required.put(permission, isRequired);
        warnings.put(permission, deniedTip);
        return this;
    }

    public PermissionChecker request(String permission, boolean isRequired, String deniedTip) {
        return addPermission(permission, isRequired, deniedTip);
    }

    /** Starts the request; the callback gets the outcome. */
    public void setCallback(PermissionCallback callback) {
        start(callback);
    }

    public void start(final PermissionCallback callback) {
        final String[] permissions = required.keySet().toArray(new String[0]);
        PermissionUtils.requestPermissions(activity, REQUEST_CODE, permissions, new PermissionResultCallback() {
            @Override
            public void grant() {
                finish(callback);
            }

            @Override
            public void showRation() {
            }

            @Override
            public void onDenied() {
                finish(callback);
            }

            @Override
            public void onNeverAsk() {
                finish(callback);
            }
        });
    }

    private void finish(PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : required.entrySet()) {
            String permission = entry.getKey();
            if (PermissionUtils.hasPermissions(activity, permission)) {
                granted.add(permission);
            } else if (entry.getValue() && warnings.get(permission) != null && activity != null) {
                Toast.makeText(activity, warnings.get(permission), Toast.LENGTH_LONG).show();
            }
        }
        if (callback != null) {
            callback.onResult(granted);
        }
    }
}

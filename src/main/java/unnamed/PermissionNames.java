/*
 * Turns permission strings into one comma-separated text for prompts. Each permission gets its
 * system label, or the part after the last dot if there is none, and a name that has already
 * appeared is left out.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Readable names of runtime permissions.
 */
public final class PermissionNames {
    private PermissionNames() {
    }

    /** The permissions' labels, joined with ", "; a permission the system doesn't know shows its own name. */
    public static String getPermissionNames(Context context, String[] permissions) {
        // Null or empty input gives an empty string, not null.
        if (permissions == null || permissions.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Set<String> seen = new HashSet<>();
        for (String permission : permissions) {
            // The fallback name is the text after the last dot, e.g. "android.permission.CAMERA"
            // gives "CAMERA"; with no dot, lastIndexOf is -1 and the whole string stays.
            String name = permission.substring(permission.lastIndexOf('.') + 1);
            if (context != null) {
                try {
                    PackageManager pm = context.getPackageManager();
                    PermissionInfo info = pm.getPermissionInfo(permission, 0);
                    CharSequence label = info.loadLabel(pm);
                    // A label that is empty or only repeats the raw permission string is ignored,
                    // so the short name stays.
                    if (label != null && label.length() > 0 && !permission.contentEquals(label)) {
                        name = label.toString();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // unknown to the system: keep the short name
                }
            }
            // Repeats are found by the shown name, so two permissions with the same label are
            // listed once.
            if (seen.add(name)) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(name);
            }
        }
        return builder.toString();
    }
}

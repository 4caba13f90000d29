package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * The launcher shortcuts that the app has pinned.
 */
public final class ShortcutUtils {
    private ShortcutUtils() {
    }

    /** True when a pinned shortcut has the name as its label, or opens the same intent. */
    public static boolean hasShortcut(Context context, String name, Intent intent) {
        if (context == null || Build.VERSION.SDK_INT < 26) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            if (name != null && TextUtils.equals(name, info.getShortLabel())) {
                return true;
            }
            Intent pinned = info.getIntent();
            if (intent != null && pinned != null && intent.filterEquals(pinned)) {
                return true;
            }
        }
        return false;
    }
}

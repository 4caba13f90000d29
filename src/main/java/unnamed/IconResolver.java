package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** A status's local icon name to the app's drawable of that name; 0 when the app has none. */
public final class IconResolver {
    private IconResolver() {
    }

    public static int getIconRes(String icon) {
        return resolve(icon);
    }

    public static int resolve(String icon) {
        Context context = AppContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(icon) || !icon.matches("[a-z0-9_]+")) {
            return 0;
        }
        return context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
    }
}

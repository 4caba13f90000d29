package unnamed;

import android.text.TextUtils;

/** Checks a path taken from an archive entry before it is written under a folder. */
public final class PathUtils {
    private PathUtils() {
    }

    /** Relative and inside its folder: not empty, not absolute, no ".." step. */
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("/") || path.startsWith("\\")) {
            return false;
        }
        for (String step : path.split("[/\\\\]")) {
            if ("..".equals(step)) {
                return false;
            }
        }
        return true;
    }
}

package unnamed;

import java.io.File;

/** Tells a local file path (or file:// url) from a remote url. */
public final class LocalFileUtil {
    private LocalFileUtil() {
    }

    public static boolean isLocalFile(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        return path.startsWith("/") && new File(path).exists();
    }
}

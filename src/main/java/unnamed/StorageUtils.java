package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * File locations and checks of the chat, camera and picker code. A folder that cannot be made
 * is an IOException.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    private static File dir(File parent, String name) throws IOException {
        File dir = new File(parent, name);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        return dir;
    }

    /** The app's cache folder, external when the storage is mounted. */
    public static File getCacheDir(Context context) {
        File external = isSdcardAvailable() ? context.getExternalCacheDir() : null;
        return external != null ? external : context.getCacheDir();
    }

    public static File getImageDir(Context context) throws IOException {
        return dir(getCacheDir(context), "image");
    }

    public static File getCameraDir(Context context) throws IOException {
        return dir(getCacheDir(context), "camera");
    }

    /** The authority of the app's file provider, by the manifest's convention. */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    /** The text after the last '.' of the path's last segment, without query; "" when none. */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        String p = q >= 0 ? path.substring(0, q) : path;
        int slash = p.lastIndexOf('/');
        int dot = p.lastIndexOf('.');
        return dot > slash ? p.substring(dot + 1) : "";
    }

    public static boolean copyFile(File from, File to) {
        return FileUtils.copyFile(from, to);
    }
}

/*
 * Static checks on entry models by type and path, plus local-file helpers: an existence test that
 * accepts only regular files and a stream copy that reports success as a boolean.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Helpers for space entries and their local files. */
public final class DentryUtils {
    private DentryUtils() {
    }

    public static boolean isFolder(DentryModel dentry) {
        return dentry != null && "folder".equals(dentry.getType());
    }

    public static boolean isFile(DentryModel dentry) {
        // Any non-null entry whose type is not "folder" counts as a file, including one with a
        // null or unknown type.
        return dentry != null && !isFolder(dentry);
    }

    /** A space's root folder: its path is "/" or empty. */
    public static boolean isSpaceRoot(DentryModel dentry) {
        return isFolder(dentry) && (TextUtils.isEmpty(dentry.getPath()) || "/".equals(dentry.getPath()));
    }

    public static boolean isLocalFileExists(String path) {
        // A directory at the path gives false.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** An entry's shown name: online documents without their extension. */
    public static String getDisplayName(String contentType, String name, String extension) {
        if ("alidoc".equals(contentType) || SpaceFileTypes.isCloudDocExtension(extension)) {
            return SpaceFileTypes.stripExtension(name, extension);
        }
        return name;
    }

    /** Copies a file; false when it can't be read or written. */
    public static boolean copyFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File target = new File(to);
        if (target.getParentFile() != null) {
            // Parent folders are created first so a target in a new folder can be opened; the
            // mkdirs result is not checked, and a failure surfaces as an IOException on opening.
            target.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // FileOutputStream truncates an existing target, so the copy overwrites it.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}

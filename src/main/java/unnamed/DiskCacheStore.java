package unnamed;

import android.content.Context;

import com.alibaba.android.rimet.LauncherApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bytes kept on disk per user and kind, in the app's files folder ("disk_cache/KIND/KEY").
 */
public final class DiskCacheStore {
    private DiskCacheStore() {
    }

    private static File file(String key, String kind) {
        Context context = LauncherApplication.getInstance();
        return new File(new File(new File(context.getFilesDir(), "disk_cache"), kind), key);
    }

    /** Keeps the bytes (null removes them); false when they cannot be written. */
    public static boolean write(String key, String kind, byte[] data) {
        File f = file(key, kind);
        if (data == null) {
            return !f.exists() || f.delete();
        }
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The kept bytes, null when there are none. */
    public static byte[] read(String key, String kind) {
        return FileUtils.readFile(file(key, kind));
    }
}

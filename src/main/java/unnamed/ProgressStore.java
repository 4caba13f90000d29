/*
 * Persists a map from Integer key to OSS PartETag as one Java-serialized file per upload id,
 * inside a cache subfolder named by each subclass. loadProgress, saveProgress and removeProgress
 * all resolve the path through getProgressFile. An empty id or a folder that cannot be created
 * therefore gives a null result or no action. I/O and deserialization failures are printed and
 * swallowed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.PartETag;
import com.pnf.dex2jar8;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * 断点续传数据的存储.一行类比数据库的一条.key为键值.
 */
public abstract class ProgressStore {
    protected abstract String getFolderName();

    /**
     * Returns null for an empty id or when the folder cannot be made. Otherwise it returns the
     * file path, whether or not the file exists yet.
     */
    public final File getProgressFile(final String uploadId) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        File file = null;
        if (!TextUtils.isEmpty(uploadId)) {
            final File cacheDir = AppContextHolder.getInstance().getContext().getCacheDir();
            final File progressDir = new File(cacheDir, this.getFolderName());
            if (progressDir.exists() || progressDir.mkdirs()) {
                file = new File(progressDir, uploadId);
            }
        }
        return file;
    }

    public final Map<Integer, PartETag> loadProgress(final String uploadId) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        final File file = this.getProgressFile(uploadId);
        Object o = null;
        // A missing or zero-length file yields null instead of an end-of-stream error from
        // ObjectInputStream.
        if (file != null && file.exists() && file.length() != 0L) {
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                objectInputStream = new ObjectInputStream(fileInputStream);
                o = objectInputStream.readObject();
            } catch (Throwable t3) {
                t3.printStackTrace();
            } finally {
                // Closing the object stream also closes the file stream under it, so the file
                // stream is closed directly only when the object stream was never built.
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } else if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
        // Unchecked cast: whatever object the file holds is returned as this map type, and a
        // different type fails only when the caller uses it.
        return (Map<Integer, PartETag>) o;
    }

    public final void saveProgress(final String uploadId, final Map<Integer, PartETag> map) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        final File file = this.getProgressFile(uploadId);
        if (file == null) {
            return;
        }
        // Saving a null or empty map deletes the file, so a later load returns null.
        if (map == null || map.isEmpty()) {
            file.delete();
            return;
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            if (file.exists() || file.createNewFile()) {
                objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
                objectOutputStream.writeObject(map);
            }
        } catch (Throwable t2) {
            t2.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除某个上次续传对应的文件.
     */
    public final void removeProgress(final String uploadId) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        final File progressFile = this.getProgressFile(uploadId);
        if (progressFile != null && progressFile.exists()) {
            progressFile.delete();
        }
    }
}

// Stand-in for the app framework Doraemon's cache artifact ("CACHE"): bytes by key, kept in files under the app's cache folder.
package com.alibaba.doraemon.cache;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Cache {

    private final String mName;
    private final Map<String, byte[]> mMemory = new HashMap<>();

    public Cache() {
        this("doraemon_cache");
    }

    /** A cache of its own, kept in the folder {@code name}. */
    public Cache(String name) {
        mName = name;
    }

    private File fileFor(String key) {
        Context context = Doraemon.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), mName);
        dir.mkdirs();
        return new File(dir, IOUtils.md5(key));
    }

    /** Stores {@code data} under {@code key}, replacing what was there; true when stored. */
    public boolean write(String key, byte[] data, Map<String, String> properties) {
        if (key == null || data == null) {
            return false;
        }
        File file = fileFor(key);
        if (file == null) {
            synchronized (mMemory) {
                mMemory.put(key, data.clone());
            }
            return true;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.close(out);
        }
    }

    /** The entry stored under {@code key}; null when there is none. */
    public CacheEntity read(String key) {
        if (key == null) {
            return null;
        }
        File file = fileFor(key);
        byte[] data;
        if (file == null) {
            synchronized (mMemory) {
                data = mMemory.get(key);
            }
        } else {
            data = FileUtils.readFile(file);
        }
        return data == null ? null : new CacheEntity(key, data);
    }

    /** Drops the entry stored under {@code key}. */
    public boolean remove(String key) {
        if (key == null) {
            return false;
        }
        File file = fileFor(key);
        if (file == null) {
            synchronized (mMemory) {
                return mMemory.remove(key) != null;
            }
        }
        return file.delete();
    }
}

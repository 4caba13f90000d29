package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One account's downloaded space files on this device: a folder per space, a file per entry. */
public final class LocalCacheManager {
    private static final Map<String, LocalCacheManager> MANAGERS = new ConcurrentHashMap<String, LocalCacheManager>();

    public final String accountName;
    public final CacheService cacheService;

    private LocalCacheManager(String accountName) {
        this.accountName = accountName;
        this.cacheService = new CacheService(this);
    }

    public static LocalCacheManager forAccount(String accountName) {
        // A null name shares the manager of the empty name.
        String key = accountName == null ? "" : accountName;
        LocalCacheManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new LocalCacheManager(key);
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    /** The account's cache folder. */
    public File root() {
        Context context = AppContextHolder.getInstance().getContext();
        // An empty name gets the folder "_", so a null or empty account never writes straight into
        // cspace.
        return new File(new File(context.getCacheDir(), "cspace"), accountName.isEmpty() ? "_" : accountName);
    }

    /** Where an entry's file is kept; encrypted ones in a folder of their own. */
    public File fileOf(String spaceId, String dentryId, String name, boolean encrypted) {
        File dir = new File(new File(root(), encrypted ? "crypt" : "plain"), String.valueOf(spaceId));
        // String.valueOf turns a null id into the folder "null"; a null or empty name falls back
        // to "file".
        return new File(new File(dir, String.valueOf(dentryId)), name == null || name.isEmpty() ? "file" : name);
    }

    /**
     * Deletes children first, because File.delete removes only empty folders. The result is false
     * when any file in the tree is left, and a path that does not exist counts as deleted.
     */
    static boolean delete(File file) {
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= delete(child);
                }
            }
        }
        return (!file.exists() || file.delete()) && ok;
    }

    /** The cache's operations. */
    public static final class CacheService {
        private final LocalCacheManager owner;

        CacheService(LocalCacheManager owner) {
            this.owner = owner;
        }

        public void deleteLocalCache(String spaceId, String dentryId, String accountName) {
            for (String kind : new String[]{"plain", "crypt"}) {
                // Removes the entry's folder under both kinds, so the caller need not know whether
                // the file was encrypted.
                delete(new File(new File(new File(owner.root(), kind), spaceId), dentryId));
            }
        }

        public void clearAllEncryptDentryLocalCache(ResultCallback<Boolean> callback) {
            boolean ok = delete(new File(owner.root(), "crypt"));
            if (callback != null) {
                callback.onSuccess(ok);
            }
        }

        public void clearAllDentryLocalCache(ResultCallback<Boolean> callback) {
            boolean ok = delete(owner.root());
            if (callback != null) {
                callback.onSuccess(ok);
            }
        }
    }
}

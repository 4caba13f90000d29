/*
 * A process-wide singleton that removes the cache's teleconf folder depth-first: every file, then
 * each folder, then the folder itself.
 */
package unnamed;

import java.io.File;

/** Deletes the files the conference module left in the cache (its "teleconf" folder). */
public final class ConfCacheCleaner {
    private static final ConfCacheCleaner INSTANCE = new ConfCacheCleaner();

    private ConfCacheCleaner() {
    }

    public static ConfCacheCleaner getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        File dir = new File(AppContextHolder.getInstance().getContext().getCacheDir(), "teleconf");
        delete(dir);
    }

    /**
     * Children go first because File.delete removes a directory only when it is empty. listFiles
     * gives null for a plain file or a missing path, which ends the recursion. Failed deletes are
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

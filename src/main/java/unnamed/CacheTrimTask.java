/*
 * Trims the current user's sign cache directory: each run sorts its plain files oldest first and
 * deletes only the single oldest file when more than 20 exist.
 */
package unnamed;

import com.pnf.dex2jar7;

import java.io.File;
import java.util.Arrays;

public final class CacheTrimTask implements Runnable {
    @Override
    public final void run() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        File cacheDir = DocSignUtils.getUserSignDir();
        if (cacheDir != null) {
            // 按时间顺序排序
            File[] cacheFiles = cacheDir.listFiles(new FileOnlyFilter());
            if (cacheFiles == null || cacheFiles.length == 0) {
                return;
            }

            Arrays.sort(cacheFiles, new FileAgeComparator());

            // With 21 files one is deleted; with 25, one run removes one file and leaves 24.
            if (cacheFiles.length > 20) {
                File oldestFile = cacheFiles[0];
                if (oldestFile != null) {
                    oldestFile.delete();
                }

            }

        }
    }
}

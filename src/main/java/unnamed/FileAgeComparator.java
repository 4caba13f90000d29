/*
 * Orders files by last-modified time, oldest first, and places null entries after every real file;
 * CacheTrimTask relies on this ordering to find the oldest file at index 0.
 */
package unnamed;

import com.pnf.dex2jar7;

import java.io.File;
import java.util.Comparator;

final class FileAgeComparator implements Comparator<File> {
    @Override
    public final int compare(File file1, File file2) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        if (file1 == null && file2 == null) {
            return 0;
        }

        if (file1 == null && file2 != null) {
            return 1;
        }

        if (file1 != null && file2 == null) {
            return -1;
        }

        long delta = file1.lastModified() - file2.lastModified();
        return delta > 0L ? 1 : (delta == 0L ? 0 : -1);
    }
}

/*
 * File filter that accepts every entry that is not a directory.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return !pathname.isDirectory();
    }
}

package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a text file whole, in the given charset; copies files by path.
 */
public final class FileReader2 {
    private FileReader2() {
    }

    /** The file's text; null when the file is missing or cannot be read. */
    public static StringBuilder read(String path, String charset) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (Reader in = new InputStreamReader(new FileInputStream(path), charset)) {
            char[] buf = new char[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            return sb;
        } catch (IOException e) {
            return null;
        }
    }

    public static StringBuilder readFile(String path, String charset) {
        return read(path, charset);
    }

    public static boolean copyFile(String from, String to) {
        return from != null && to != null && FileUtils.copyFile(new File(from), new File(to));
    }
}

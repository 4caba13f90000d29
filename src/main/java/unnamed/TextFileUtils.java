package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a text file whole, in the given charset; copies files by path.
 */
public final class TextFileUtils {
    private TextFileUtils() {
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

    /** Whether a file name stays in its folder: no path separator and not "." or "..". */
    public static boolean isSafeName(String name) {
        return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && !".".equals(name) && !"..".equals(name);
    }

    public static boolean copyFile(String from, String to) {
        return from != null && to != null && FileUtils.copyFile(new File(from), new File(to));
    }
}

package unnamed;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * A file's stream that remembers the file's path; it is buffered, so the decoder can mark it, read
 * the picture's header and go back.
 */
public class FilePathInputStream extends FilterInputStream {
    private final String path;

    public FilePathInputStream(InputStream in, String path) {
        super(in.markSupported() ? in : new BufferedInputStream(in));
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

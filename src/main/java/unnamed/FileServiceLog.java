package unnamed;

import android.util.Log;

/**
 * Log of the file-service (OSS upload) code: a line, or a format with its arguments.
 */
public final class FileServiceLog {
    private FileServiceLog() {
    }

    public static void log(String text, Object... args) {
        Log.i("FileService", LogText.of(text, args));
    }
}

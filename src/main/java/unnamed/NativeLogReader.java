/*
 * Copies a native SDK log file into the app log line by line on a worker thread. Each line is
 * logged under the "focus_sdk" category with the caller's tag. The call returns at once; a missing
 * file or a read error is only logged.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 *
 *
 * Native sdk log reader
 */
public class NativeLogReader {

    /**
     * Log tag
     */
    private static final String TAG = NativeLogReader.class.getSimpleName();


    /**
     * Dump log into app log file
     */
    public static void dumpLogFile(final String logDir, final String tag, final boolean needToDeleteFile) {
        // A null or empty directory or tag returns before any thread is started.
        if (TextUtils.isEmpty(logDir) || TextUtils.isEmpty(tag)) {
            return;
        }

        com.alibaba.doraemon.threadpool.Thread thread = AppUtils.newThread(TAG);
        thread.start(new Runnable() {
            @Override
            public void run() {
                File logFile = new File(logDir);
                if (logFile == null || !logFile.exists()) {
                    Logger4.error("focus", TAG, "Native sdk not exist");
                    return;
                }

                BufferedReader reader = null;
                try {
                    // logDir is opened as a file; if it names a directory, FileReader throws
                    // FileNotFoundException, an IOException, so only the error line is logged.
                    reader = new BufferedReader(new FileReader(logFile));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Logger4.error("focus_sdk", tag, line);
                    }
                } catch (IOException exp) {
                    Logger4.error("focus", TAG, "Native sdk log exception");
                } finally {
                    // The reader is closed in finally on both the success and error paths, and a
                    // failure to close is ignored.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                // deleting the log file is disabled
                if (false) {
                    logFile.delete();
                }
            }
        });

    }
}

/*
 * Formats a message as [tag] followed by the text and sends it to Logger4 under docSign; in debug
 * mode it also prints the message at error level.
 */
package unnamed;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;

public final class DocSignLogger {
    public static void log(String tag, String log) {
        String logStr = AppStringUtils.concat("[", tag, "]", log);
        Logger4.log("docSign", tag, logStr);
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            Log.e("docSign", logStr);
        }

    }
}

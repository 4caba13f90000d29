/*
 * Formats a log line as [tag]message and hands it to Logger4 under the alpha module name, together
 * with the tag.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;

/**
 * <p/>
 * 日志打印工具类，使用方式 AlphaLogger.logMessage(TAG,"some message")
 */
public final class AlphaLogger {

    private static boolean debugMode = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;

    public static void logMessage(String tag, String message) {
        String logMsg = AppStringUtils.concat("[", tag, "]", message);
        Logger4.log("alpha", tag, logMsg);
    }
}
